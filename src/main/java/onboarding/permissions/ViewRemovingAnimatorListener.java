/*
 * Keeps the container and view fixed at construction and acts only on animation end. The start,
 * repeat and cancel callbacks keep the empty defaults of AnimatorListenerAdapter.
 */
package onboarding.permissions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Removes the animated view from its container once the animation ends.
 */
public final class ViewRemovingAnimatorListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View animatedView;

    public ViewRemovingAnimatorListener(ViewGroup container, View animatedView) {
        this.container = container;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator also calls onAnimationEnd, so the view is removed in that case as
        // well.
        container.removeView(animatedView);
    }
}
