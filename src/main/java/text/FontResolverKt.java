package text;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class FontResolverKt {
    /**
     * Returns the object stored in the composition, building a new one only when a key changes or
     * the stored value equals Composer.Companion.getEmpty().
     */
    public final static TextMeasurer rememberFontFamilyResolver(Composer composer) {
        composer.startReplaceGroup(1538166871);
        Object[] keys = new Object[4];
        FontFamily.Resolver resolver = (FontFamily.Resolver) composer.consume(CompositionLocalsKt.getLocalFontFamilyResolver());
        keys[0] = resolver;
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        keys[1] = density;
        LayoutDirection direction = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
        keys[2] = direction;
        // Must stay equal to the 8 passed to the constructor below; otherwise a changed argument
        // would not force a rebuild.
        keys[3] = 8;

        composer.startReplaceGroup(-568225417);
        boolean changed = false;

        // The non-short-circuit |= makes composer.changed run for every key, even after an earlier one
        // returned true.
        for (int i = 0; i < 4; ++i) {
            changed |= composer.changed(keys[i]);
        }

        Object value = composer.rememberedValue();
        if (changed || value == Composer.Companion.getEmpty()) {
            value = new TextMeasurer(resolver, density, direction, 8);
            composer.updateRememberedValue(value);
        }

        TextMeasurer result = (TextMeasurer) value;
        // There is one endReplaceGroup here for each startReplaceGroup call above.
        composer.endReplaceGroup();
        composer.endReplaceGroup();
        return result;
    }
}
