/*
 * Wraps a FrameLayout root plus a container ViewGroup, and what getRoot returns depends on
 * variant.
 */
package app.dashboard.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import app.ui4.HasRootView;

public final class FragmentContainerBinding implements HasRootView {

    // Selects which of the merged layouts this binding wraps.
    public final int variant;
    public final FrameLayout frameLayout;
    public final ViewGroup container;

    public FragmentContainerBinding(FrameLayout frameLayout, ViewGroup viewGroup, int i) {
        this.variant = i;
        this.frameLayout = frameLayout;
        this.container = viewGroup;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        // Variant 0 casts the root to FragmentContainerView, so it must be built with one, or
        // getRoot throws ClassCastException. Other variants return the FrameLayout as is.
        switch (this.variant) {
            case 0:
                return (FragmentContainerView) this.frameLayout;
            default:
                return this.frameLayout;
        }
    }
}
