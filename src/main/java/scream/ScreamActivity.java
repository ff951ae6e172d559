package scream;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.di.components.ServiceLocator;

import com.peltara.appcoreui.ui.view.tp.scream.ImageAnimationWrapper;

public final class ScreamActivity extends Activity {
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ScreamActivityComponent) ServiceLocator.getComponent(ScreamActivityComponent.class)).getScreamComponent();
        throw null;
    }

    @Override
    public final void onDestroy() {
        ((Object) null).getClass();
        throw null;
    }

    @Override
    public final void onBackPressed() {
        throw null;
    }

    /**
     * Animates the wrapper's "radius" property from startDimen to endDimen over 1300 ms, so the
     * target needs a setRadius(float) setter. blastRadius is used as the deceleration factor:
     * higher values slow the end more sharply.
     */
    public static ObjectAnimator createRadiusAnimator(ImageAnimationWrapper imageAnimationWrapper, float startDimen, float endDimen, float blastRadius) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageAnimationWrapper, "radius", startDimen, endDimen);
        animator.setDuration(1300);
        animator.setInterpolator(new DecelerateInterpolator(blastRadius));
        return animator;
    }

    /**
     * Fades alpha from 1 to 0 over 1200 ms, 100 ms shorter than the radius animation. blastRadius
     * is used here as the acceleration factor.
     */
    public static ObjectAnimator createFadeAnimator(ImageAnimationWrapper imageAnimationWrapper, float blastRadius) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageAnimationWrapper, "alpha", 1f, 0f);
        animator.setDuration(1200);
        animator.setInterpolator(new AccelerateInterpolator(blastRadius));
        return animator;
    }
}
