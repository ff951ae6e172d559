package text;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.g1_2;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class FontResolverKt {
    /**
     * Returns the object stored in the composition, building a new one only when a key changes or
     * the stored value equals Composer.a_2.b.
     */
    public final static androidx.compose.ui.text.k_2 rememberFontFamilyResolver(Composer composer) {
        composer.t(1538166871);
        Object[] keys = new Object[4];
        FontFamily.Resolver resolver = (FontFamily.Resolver) composer.I(g1_2.h_4);
        keys[0] = resolver;
        Density density = (Density) composer.I(g1_2.e_4);
        keys[1] = density;
        LayoutDirection direction = (LayoutDirection) composer.I(g1_2.k_3);
        keys[2] = direction;
        // Must stay equal to the 8 passed to the constructor below; otherwise a changed argument
        // would not force a rebuild.
        keys[3] = 8;

        composer.t(-568225417);
        boolean changed = false;

        // The non-short-circuit |= makes composer.H run for every key, even after an earlier one
        // returned true.
        for (int i = 0; i < 4; ++i) {
            changed |= composer.H(keys[i]);
        }

        Object value = composer.u();
        if (changed || value == Composer.a_2.b) {
            value = new androidx.compose.ui.text.k_2(resolver, density, direction, 8);
            composer.n(value);
        }

        androidx.compose.ui.text.k_2 result = (androidx.compose.ui.text.k_2) value;
        // There is one composer.G here for each composer.t call above.
        composer.G();
        composer.G();
        return result;
    }
}
