package com.peltara.plugin.ui.common.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.activity.c_2;

/**
 * Listener for the close animation of an {@link ExpandableCarouselView}. Once the animation
 * ends, the close button is made clickable again after a short delay.
 */
public final class CarouselCloseListener extends AnimatorListenerAdapter {

    public final ExpandableCarouselView carouselView;

    public CarouselCloseListener(ExpandableCarouselView carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // ExpandableCarouselView.onCloseAnimationEnd runs before the delayed task is posted.
        // postDelayed takes milliseconds, so that task runs 300 ms later.
        ExpandableCarouselView.onCloseAnimationEnd(carouselView);
        carouselView.mClose.postDelayed(
                new c_2(this, 11), 300);

    }

    /**
     * A null listener throws NullPointerException.
     */
    public static void enableCloseButton(CarouselCloseListener listener) {
        listener.carouselView.mClose.setClickable(true);
    }
}
