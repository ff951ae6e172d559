/*
 * Removes the owning screen's progress view from the container once the fade-out started by
 * ProgressScreen2.handleBack finishes.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Listener that removes the progress view when its fade-out animation ends.
 *
 */
public final class RemoveOnEndListener extends AnimatorListenerAdapter {

    public final ProgressScreen2 owner;
    public final ViewGroup container;

    public RemoveOnEndListener(ProgressScreen2 progressScreen, ViewGroup groupContainer) {
        owner = progressScreen;
        container = groupContainer;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Read when the animation ends, not at construction, so it removes whichever view the
        // screen holds at that moment.
        View progressView = owner.progressView;
        container.removeView(progressView);
    }
}
