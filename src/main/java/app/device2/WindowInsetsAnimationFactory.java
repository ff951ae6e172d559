package app.device2;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * Class that implements a factory for android WindowInsetsAnimation instances.
 */
public final class WindowInsetsAnimationFactory {
    /**
     * WindowInsetsAnimation exists only on API 30 and above, so callers must check the version
     * first.
     */
    public static WindowInsetsAnimation create(int insetType, Interpolator interpolator, long duration) {
        return new WindowInsetsAnimation(insetType, interpolator, duration);
    }
}
