/*
 * Pairs a LinearLayoutCompat root with the single AppCompatButton it holds. There is no bind
 * method, so both views come from the constructor, and getRoot returns the row.
 */
package app.dashboard.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui4.HasRootView;

public final class ButtonContainerBinding implements HasRootView {
    public final AppCompatButton button;
    public final LinearLayoutCompat root;

    public ButtonContainerBinding(LinearLayoutCompat linearLayoutCompat, AppCompatButton appCompatButton) {
        this.root = linearLayoutCompat;
        this.button = appCompatButton;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        return this.root;
    }
}
