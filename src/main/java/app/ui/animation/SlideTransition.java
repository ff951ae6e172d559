/*
 * Changes screens in a container by playing two subclass-supplied animators together. show()
 * slides this transition's view in over the container's first child; handleBack() slides this view
 * out and a target view in. Views that finish leaving are removed by the ViewRemoving listeners.
 * Boolean view tags mark a running enter or exit so a competing call on the other screen's
 * transition is skipped. Each call cancels this transition's previous AnimatorSet first.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ui.transition.ScreenTransition;

import com.att.mobilesecurity.R;

import java.util.ArrayList;
import java.util.List;

import networkinfo.NetworkInfoDefault;

/**
 * Base transition that animates screens in and out with the animators supplied by subclasses.
 */
public abstract class SlideTransition implements ScreenTransition {
    public final NetworkInfoDefault animationConfig;
    /**
     * Holds the last set built by show or handleBack, cancelled at the start of the next call.
     * Cancelling an Android animator still calls onAnimationEnd, so pending tag resets and view
     * removals run.
     */
    public AnimatorSet currentAnimator;
    public final View view;

    public SlideTransition(View view) {
        this.animationConfig = new NetworkInfoDefault(26);
        this.view = view;
    }

    public abstract ObjectAnimator createShowAnimator(View view);

    public abstract ObjectAnimator createHideAnimator(View view);

    /**
     * Animate the second transition screen in after a back action. This is the screen below the current one.
     */
    public abstract ObjectAnimator createShowNewAnimator(View view);

    public abstract ObjectAnimator createHideOldAnimator(View view);

    @Override
    public final View getView2() {
        return this.view;
    }

    @Override
    public final boolean handleBack(final View target, ViewGroup container) {
        View view = this.view;
        Boolean tag = (Boolean) view.getTag(R.id.enter_animation_tag_id);
        // An enter tag on this view means a show() is still sliding it out; back is ignored until
        // EnterTagResetListener clears the tag.
        if (tag != null && tag.booleanValue()) {
            return false;
        }
        Animator currentAnimator = this.currentAnimator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        this.animationConfig.getClass();
        // A detached target is added and brought to the front so it draws during the slide.
        if (target != null && target.getParent() == null) {
            container.addView(target);
            target.bringToFront();
        }
        List<Animator> animations = new ArrayList<>();
        if (target != null) {
            Animator currentScreenAnimator = createHideAnimator(view);
            if (currentScreenAnimator != null) {
                animations.add(currentScreenAnimator);
                currentScreenAnimator.addListener(new ViewRemovingExitListener(this, container));
            } else {
                container.removeView(view);
            }
            Animator targetScreenAnimator = createShowNewAnimator(target);
            if (targetScreenAnimator != null) {
                animations.add(targetScreenAnimator);
            }
        }
        AnimatorSet currentAnimator2 = new AnimatorSet();
        // target is non-null here, because animations are only added inside the target check. An
        // empty set is stored but never started.
        if (!animations.isEmpty()) {
            currentAnimator2.playTogether(animations);
            target.setTag(R.id.exit_animation_tag_id, Boolean.TRUE);
            currentAnimator2.addListener(new ExitTagResetListener(target));
            currentAnimator2.start();
        }
        this.currentAnimator = currentAnimator2;
        // Always returns false, whether or not anything animated.
        return false;
    }

    @Override
    public final void show(Context context, ViewGroup container) {
        Boolean tag = (Boolean) this.view.getTag(R.id.exit_animation_tag_id);
        // Skipped entirely while this view carries the exit tag set by another transition's
        // handleBack.
        if (tag == null || !tag.booleanValue()) {
            Animator currentAnimator = this.currentAnimator;
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }

            // Read before this view is added, so an empty container gives null and nothing
            // animates.
            final View view = container.getChildAt(0);
            View view2 = this.view;

            if (view2.getParent() == null) {
                container.addView(view2);
                view2.bringToFront();
            }
            List<Animator> animations = new ArrayList<>();
            if (view != null) {
                Animator nextScreenAnimator = createShowAnimator(view2);
                if (nextScreenAnimator != null) {
                    animations.add(nextScreenAnimator);
                }
                Animator currentScreenAnimator = createHideOldAnimator(view);
                if (currentScreenAnimator != null) {
                    animations.add(currentScreenAnimator);
                    currentScreenAnimator.addListener(new ViewRemovingEnterListener(this, container, view));
                } else {
                    this.animationConfig.getClass();
                    container.removeView(view);
                }
            }
            AnimatorSet currentAnimator2 = new AnimatorSet();
            if (!animations.isEmpty()) {
                currentAnimator2.playTogether(animations);
                view.setTag(R.id.enter_animation_tag_id, Boolean.TRUE);
                currentAnimator2.addListener(new EnterTagResetListener(view));
                currentAnimator2.start();
            }
            this.currentAnimator = currentAnimator2;
        }
    }
}
