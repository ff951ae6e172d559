/*
 * Pairs a FrameLayout root with a ComposeView held alongside it. There is no bind method, so both
 * come from the constructor, and getRoot returns the FrameLayout.
 */
package app.dashboard.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import app.ui4.HasRootView;

public final class ComposeContainerBinding implements HasRootView {
    public final FrameLayout root;
    public final ComposeView composeView;

    public ComposeContainerBinding(FrameLayout frameLayout, ComposeView composeView, int variant) {
        this.root = frameLayout;
        this.composeView = composeView;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        return this.root;
    }
}
