/*
 * Builds an animated color State for a composable. It first gets a two-way color converter for the
 * color space of initialColor. That converter is cached through the composer and rebuilt only when
 * composer.H reports a change for that color space or the cached object is Composer.a_2.b. The
 * color, converter and spec then go to b0.e_2.c under the label ColorAnimation.
 */
package app.animation;

import androidx.compose.animation.core.AnimationVector4D;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.colorspace.ColorSpace;

import kotlin.jvm.functions.Function1;

public final class ColorAnimationKt {
    public static final State rememberAnimatedColor(long initialColor, FiniteAnimationSpec animationSpec, Composer composer, int i) {
        composer.t(-451899108);
        ColorSpace colorSpace = Color.f(initialColor);
        composer.t(1157296644);
        boolean changed = composer.H(colorSpace);
        Object cached = composer.u();
        if (changed || cached == Composer.a_2.b) {
            Function1<ColorSpace, TwoWayConverter<Color, AnimationVector4D>> converterFactory = AppPreferences.colorConverter;
            ColorSpace targetColorSpace = Color.f(initialColor);
            // The cast needs AppPreferences.colorConverter to be an AppPreferences.ColorConverter,
            // or it throws ClassCastException. getClass then throws NullPointerException before
            // invoke if the converter is null.
            AppPreferences.ColorConverter converter = (AppPreferences.ColorConverter) converterFactory;
            converter.getClass();
            cached = converter.invoke(targetColorSpace);
            composer.n(cached);
        }
        composer.G();
        TwoWayConverter twoWayConverter = (TwoWayConverter) cached;
        Color color = new Color(initialColor);
        // i2 is i shifted left by six bits. Bits 1 to 3 of i stay in place, bits 7 to 12 move to
        // bits 13 to 18, and 576 is set every time. For i = 896, i2 = 57344, so the flags come to
        // 576 | 57344 = 57920.
        int i2 = i << 6;
        State state = b0.e_2.c(color, twoWayConverter, animationSpec, null, "ColorAnimation", null, composer, (i & 14) | 576 | (i2 & 57344) | (i2 & 458752), 8);
        composer.G();
        return state;
    }
}
