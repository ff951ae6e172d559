/*
 * Wraps a single FragmentContainerView, the host for a fragment's view, and returns it as the
 * root; no child views are bound.
 */
package app.dashboard.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import app.ui4.HasRootView;

public final class FragmentHostBinding implements HasRootView {
    public final FragmentContainerView root;

    public FragmentHostBinding(FragmentContainerView fragmentContainerView) {
        this.root = fragmentContainerView;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        return this.root;
    }
}
