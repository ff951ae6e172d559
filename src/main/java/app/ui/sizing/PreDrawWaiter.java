/*
 * Registered as a pre-draw listener, it asks ViewSizer for a size on each frame and hands the
 * first non-null size to a coroutine continuation.
 */
package app.ui.sizing;

import android.view.View;
import android.view.ViewTreeObserver;

import app.lazy.l_2;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Waits until the view reports a size before drawing, then resumes the continuation once with it.
 */
public final class PreDrawWaiter implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Guards against a second resume if another pre-draw arrives before the removal takes effect.
     */
    public boolean resumed;

    public final ViewSizer<View> view;

    public final ViewTreeObserver observer;

    public final CancellableContinuation<Size> continuation;

    public PreDrawWaiter(ViewSizer view, ViewTreeObserver observer, kotlinx.coroutines.d_2 continuation) {
        this.view = view;
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public final boolean onPreDraw() {
        Size size = ViewSizer.getSize(view);
        if (size != null) {
            ViewTreeObserver viewTreeObserver = observer;
            // A dead observer cannot be modified, so removal falls back to the view's current
            // observer.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this);
            } else {
                view.getView().getViewTreeObserver().removeOnPreDrawListener(this);
            }
            if (!resumed) {
                resumed = true;
                l_2.a_2 companion = l_2.c;
                continuation.resumeWith(size);
            }
        }

        // Returning true lets every frame draw, even while no size is known yet.
        return true;
    }
}
