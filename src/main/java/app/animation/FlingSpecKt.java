package app.animation;

import android.view.ViewConfiguration;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.g1_2;
import androidx.compose.ui.unit.Density;

public final class FlingSpecKt {
    /**
     * Read once, when the class loads, and shared by every spec built here.
     */
    public static final float scrollFriction = ViewConfiguration.getScrollFriction();

    public static final DecayAnimationSpec rememberFlingSpec(Composer composer) {
        composer.t(904445851);
        Density density = (Density) composer.I(g1_2.e_4);
        Float densityValue = Float.valueOf(density.getDensity());
        composer.t(1157296644);
        // A new decay spec is built only when the screen density changes or nothing is cached yet,
        // so one instance survives recomposition.
        boolean changed = composer.H(densityValue);
        Object cached = composer.u();
        if (changed || cached == Composer.a_2.b) {
            cached = new b0.n_2<>(new FlingDecaySpec(density));
            composer.n(cached);
        }
        composer.G();
        DecayAnimationSpec spec = (DecayAnimationSpec) cached;
        composer.G();
        return spec;
    }
}
