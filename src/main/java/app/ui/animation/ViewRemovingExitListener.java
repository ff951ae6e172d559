/*
 * Removes a SlideTransition's own view after handleBack's hide animator ends, leaving the target
 * screen in the container.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Listener that removes the transition's own view from its parent when the animation ends.
 */
public final class ViewRemovingExitListener extends AnimatorListenerAdapter {
    public final SlideTransition owner;
    public final ViewGroup parent;

    public ViewRemovingExitListener(SlideTransition wrapper, ViewGroup container) {
        this.owner = wrapper;
        this.parent = container;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SlideTransition slideTransition = this.owner;

        ViewGroup viewGroup = this.parent;

        // Reads the owner's view when the animation ends. The field is final, so it is the view
        // that was animated. This also runs on cancel.
        View view = slideTransition.view;

        viewGroup.removeView(view);
    }
}
