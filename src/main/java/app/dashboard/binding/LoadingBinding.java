/*
 * Holds a loading indicator view and a second overlay view; getRoot returns progressView, typed
 * according to variant.
 */
package app.dashboard.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui4.HasRootView;

public final class LoadingBinding implements HasRootView {

    // Selects which of the merged layouts this binding wraps.
    public final int variant;
    public final View overlayView;
    public final View progressView;

    public LoadingBinding(View view, View view2, int i) {
        this.variant = i;
        this.progressView = view;
        this.overlayView = view2;
    }

    @Override // app.ui4.HasRootView
    public final View getRoot() {
        // Variant 0 needs progressView to be a ProgressBar, and any other variant needs a
        // FrameLayout; otherwise the cast throws ClassCastException.
        switch (this.variant) {
            case 0:
                return (ProgressBar) this.progressView;
            default:
                return (FrameLayout) this.progressView;
        }
    }
}
