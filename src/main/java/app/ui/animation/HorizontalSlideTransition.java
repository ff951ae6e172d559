/*
 * Supplies horizontal slide animators for SlideTransition. Each one animates the view's x between
 * 0 and plus or minus its width with ease-in-out. Going forward, the new screen enters from the
 * right and the old one leaves to the left. On back, the current screen leaves to the right and
 * the one below enters from the left.
 */
package app.ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class HorizontalSlideTransition extends SlideTransition {
    public HorizontalSlideTransition(View child) {
        super(child);
    }

    /**
     * Falls back to measuring with spec 0 (unspecified) when the view has not been laid out yet,
     * such as a view added just before its first layout pass.
     */
    public static int getViewWidth(View view) {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    @Override
    public final ObjectAnimator createHideAnimator(View view) {
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(view, "x", new float[]{0.0f, (float) getViewWidth(view)});
        hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return hideAnimator;
    }

    @Override
    public final ObjectAnimator createHideOldAnimator(View view) {
        ObjectAnimator hideOldAnimator = ObjectAnimator.ofFloat(view, "x", new float[]{0.0f, (float) (-getViewWidth(view))});
        hideOldAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return hideOldAnimator;
    }

    @Override
    public final ObjectAnimator createShowAnimator(View view) {
        // Starts at x = width whatever the current position, so a 300-pixel-wide view jumps to 300
        // and slides to 0.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(view, "x", new float[]{(float) getViewWidth(view), 0.0f});
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return showAnimator;
    }

    @Override
    public final ObjectAnimator createShowNewAnimator(View view) {
        ObjectAnimator showNewAnimator = ObjectAnimator.ofFloat(view, "x", new float[]{(float) (-getViewWidth(view)), 0.0f});
        showNewAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return showNewAnimator;
    }
}
