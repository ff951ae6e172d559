/*
 * Drives the welcome screen's bottom sheet height from a ValueAnimator by writing each animated
 * frame value into the sheet's layout params.
 */
package com.peltara.appcoreui.ui.view.main.security.welcomeview;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Applies the animated value as the height of the bottom sheet.
 */
public final class WelcomeBottomSheetListener implements ValueAnimator.AnimatorUpdateListener
{
    public final DashboardWelcomeView view;
    public WelcomeBottomSheetListener(DashboardWelcomeView view){
        this.view = view;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; a float animator
        // would throw ClassCastException here.
        int height = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.mBottomSheet.getLayoutParams();
        layoutParams.height = height;
        // Setting the params again is what requests a new layout; only changing the height field
        // would leave the sheet unchanged on screen.
        view.mBottomSheet.setLayoutParams(layoutParams);
    }
}
