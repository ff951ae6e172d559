/*
 * Groups the views of a dashboard scan card: title and subtitle text, a toolbar section binding,
 * two account card rows, an action row and two Compose hosts. It only stores references handed to
 * its constructor and returns the LinearLayoutCompat root from getRoot. Nothing here finds or
 * inflates the views.
 */
package app.dashboard.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;

import app.ui4.HasRootView;

public final class DashboardScanCardBinding implements HasRootView {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ToolbarScreenBinding sectionBinding;

    @NonNull
    public final ComposeView contentCompose;

    @NonNull
    public final AccountCardBinding firstRow;

    @NonNull
    public final AccountCardBinding secondRow;

    @NonNull
    public final CardActionBinding cardActions;

    @NonNull
    public final ComposeView footerCompose;

    /**
     * Stores each reference unchecked, so the nested bindings must already be built when passed
     * in.
     */
    public DashboardScanCardBinding(@NonNull LinearLayoutCompat root, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ToolbarScreenBinding sectionBinding, @NonNull ComposeView contentCompose, @NonNull AccountCardBinding firstRow, @NonNull AccountCardBinding secondRow, @NonNull CardActionBinding cardActions, @NonNull ComposeView footerCompose) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.sectionBinding = sectionBinding;
        this.contentCompose = contentCompose;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.cardActions = cardActions;
        this.footerCompose = footerCompose;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root given at construction.
        return root;
    }

}
