/*
 * Pairs a FrameLayout root with a further ViewGroup container. Both come from the constructor
 * since there is no bind method, and getRoot returns the FrameLayout.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui4.HasRootView;

public final class ComposeFrameBinding implements HasRootView {
    public final ViewGroup container;
    public final FrameLayout root;

    public ComposeFrameBinding(FrameLayout frameLayout, ViewGroup viewGroup, int variant) {
        this.root = frameLayout;
        this.container = viewGroup;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        return this.root;
    }
}
