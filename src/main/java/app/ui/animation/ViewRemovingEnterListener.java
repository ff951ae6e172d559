/*
 * Removes the screen that show() slid out once its hide-old animator ends, so the container keeps
 * only the incoming screen.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Listener that removes the outgoing view from its parent when the animation ends.
 */
public final class ViewRemovingEnterListener extends AnimatorListenerAdapter {
    public final View child;
    public final SlideTransition owner;
    public final ViewGroup parent;

    public ViewRemovingEnterListener(SlideTransition wrapper, ViewGroup container, View oldView) {
        this.owner = wrapper;
        this.parent = container;
        this.child = oldView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SlideTransition slideTransition;

        slideTransition = this.owner;
        slideTransition.animationConfig.getClass();

        // Also runs when the animation is cancelled, because cancel ends it, so the old view goes
        // even if a newer transition interrupts.
        this.parent.removeView(this.child);
    }
}
