/*
 * Listens to a view animation and clears it from the ComposeView given at construction once it
 * ends. Start and repeat events are ignored.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;

import androidx.compose.ui.platform.ComposeView;

public final class AnimationEndClearer implements Animation.AnimationListener {
    public final View view;

    public AnimationEndClearer(ComposeView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Detaches the finished animation so the view no longer holds it.
        view.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
