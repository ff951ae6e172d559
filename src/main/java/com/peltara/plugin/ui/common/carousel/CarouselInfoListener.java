package com.peltara.plugin.ui.common.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.a1_2;

/**
 * Listener for an animation of an {@link ExpandableCarouselView}. When the animation is
 * complete, the container is set to visibility gone and the info button is made clickable
 * again after a short delay.
 */
public final class CarouselInfoListener extends AnimatorListenerAdapter {

    public final ExpandableCarouselView carouselView;

    public CarouselInfoListener(ExpandableCarouselView carouselView) {
        this.carouselView = carouselView;
    }

    /**
     * Animator also calls onAnimationEnd after cancel, so a cancelled animation still hides the
     * container.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the animation ends, hide the container view by setting visibility to GONE
        carouselView.mContainer.setVisibility(View.GONE);

        // postDelayed takes milliseconds, so the task runs 300 ms after the container is hidden.
        carouselView.mInfoButton.postDelayed(new a1_2(this, 9), 300);
    }

    public static void enableInfoButton(CarouselInfoListener listener) {
        listener.carouselView.mInfoButton.setClickable(true);
    }
}
