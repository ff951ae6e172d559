package app.animation;

import androidx.compose.foundation.layout.v0_2;
import androidx.compose.material3.t4_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.l2_2;
import androidx.compose.ui.text.TextStyle;

import analytics.DrawerEventData;

import java.util.HashMap;
import java.util.Map;

public final class StyleHelpers {
    public static int hashTriple(int a, int b, int c) {
        return com.google.android.gms.internal.play_billing.l0_2.B(a) + b + c;
    }

    /**
     * Example: value 0 has Long.hashCode 0, so (0, 5, 31) gives 155; overflow wraps without error.
     */
    public static int hashLong(long value, int hash, int multiplier) {
        return multiplier * (Long.hashCode(value) + hash);
    }

    /**
     * The builder keeps prefix and suffix afterwards, and all of its accumulated text is passed
     * on, not just these two parts.
     */
    public static Modifier appendModifierText(StringBuilder sb, String prefix, String suffix, Modifier.a_2 companion) {
        sb.append(prefix);
        sb.append(suffix);
        return l2_2.a(companion, sb.toString());
    }

    public static Modifier appendModifierTextDirect(StringBuilder sb, String prefix, String suffix, Modifier modifier) {
        sb.append(prefix);
        sb.append(suffix);
        return l2_2.a(modifier, sb.toString());
    }

    public static TextStyle getCaptionTextStyle(t4_2 theme, Composer composer) {
        return t4_2.b(composer).b();
    }

    /**
     * Each bounds appears through its toString(); a null bounds appends "null".
     */
    public static String formatBoundsPair(String prefix, f5.b_2 bounds1, String middle, f5.b_2 bounds2) {
        return new StringBuilder(prefix).append(bounds1).append(middle).append(bounds2).toString();
    }

    public static String formatObjectChar(String prefix, Object value, char c) {
        return new StringBuilder(prefix).append(value).append(c).toString();
    }

    public static String appendStringChar(StringBuilder sb, String value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Strings go to DrawerEventData in this exact order; swapping two of them still compiles but
     * puts values under the wrong fields.
     */
    public static HashMap buildRequestMap(String screen, String area, String section, String element, Map extras) {
        return new DrawerEventData(screen, area, section, element, extras).toEventMap();
    }

    /**
     * After drawing, this runs the same four composer calls, in the same order, as
     * ComposeHelpers.popComposerGroups.
     */
    public static void drawFillPadding(Modifier.a_2 companion, float dp, Composer composer) {
        g0.o0_2.a(v0_2.e(companion, dp), composer);
        composer.G();
        composer.o();
        composer.G();
        composer.G();
    }

    public static TextStyle getBodyTextStyle(t4_2 theme, Composer composer) {
        return t4_2.b(composer).o();
    }
}
