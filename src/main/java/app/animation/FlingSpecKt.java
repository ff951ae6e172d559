/*
 * Supplies a DecayAnimationSpec to composables. It reads the current Density and builds a spec
 * from a new FlingDecaySpec only when the density value changes or nothing is cached yet.
 */
package app.animation;

import android.view.ViewConfiguration;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpecKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

public final class FlingSpecKt {
    /**
     * Read once from ViewConfiguration when the class is initialized and passed to every
     * FlingDecaySpec built here.
     */
    public static final float scrollFriction = ViewConfiguration.getScrollFriction();

    public static final DecayAnimationSpec rememberFlingSpec(Composer composer) {
        composer.startReplaceGroup(904445851);
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        Float densityValue = Float.valueOf(density.getDensity());
        composer.startReplaceGroup(1157296644);
        // Only the density number is the key, so a different Density object with the same value
        // keeps the spec built from the earlier object.
        boolean changed = composer.changed(densityValue);
        Object cached = composer.rememberedValue();
        if (changed || cached == Composer.Companion.getEmpty()) {
            cached = DecayAnimationSpecKt.generateDecayAnimationSpec(new FlingDecaySpec(density));
            composer.updateRememberedValue(cached);
        }
        // The inner group closes before the outer one, mirroring the order in which they were
        // started.
        composer.endReplaceGroup();
        DecayAnimationSpec spec = (DecayAnimationSpec) cached;
        composer.endReplaceGroup();
        return spec;
    }
}
