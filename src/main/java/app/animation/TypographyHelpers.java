/*
 * Static helpers for the theme surface color and title style and for reading a string resource
 * inside a replace group. They also build strings from classes, longs, lists and throwables, and
 * provide a composer step that stores a remembered value and then applies a block.
 */
package app.animation;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class TypographyHelpers {
    public static long getSurfaceColor(MaterialTheme theme, Composer composer) {
        return ComposeValueCalls.surfaceColor(theme, composer, 0);
    }

    public static TextStyle getTitleTextStyle(MaterialTheme theme, Composer composer) {
        return theme.getTypography(composer, 0).getTitleLarge();
    }

    /**
     * The group starts and ends on composer, so it is balanced within the call, while the resource
     * is read through composer2.
     */
    public static String resolveString(Composer composer, int i, int i2, Composer composer2) {
        composer.startReplaceGroup(i);
        String text = StringResources_androidKt.stringResource(i2, composer2, 0);
        composer.endReplaceGroup();
        return text;
    }

    public static String appendClassName(String base, Class value) {
        return new StringBuilder(base).append(value).toString();
    }

    public static String appendLongString(StringBuilder sb, long v, String s) {
        sb.append(v);
        sb.append(s);
        return sb.toString();
    }

    public static String appendListChar(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    /**
     * t1 adds only its message, printed as null when absent, while t2 adds its full toString. For
     * example, t1 message "x", s " / " and c ')' give "x / " then t2's text and ")".
     */
    public static String appendThrowables(Throwable t1, StringBuilder sb, String s, Throwable t2, char c) {
        sb.append(t1.getMessage());
        sb.append(s);
        sb.append(t2);
        sb.append(c);
        return sb.toString();
    }

    /**
     * v1 is stored as the remembered value first. Composer.apply then schedules function2 to run
     * against the current node with v2 as its argument.
     */
    public static void emitComposableGroup(int v1, Composer composer, int v2, Function2 function2) {
        composer.updateRememberedValue(Integer.valueOf(v1));
        composer.apply(Integer.valueOf(v2), function2);
    }
}
