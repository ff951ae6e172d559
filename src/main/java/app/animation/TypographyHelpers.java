package app.animation;

import androidx.compose.material3.t4_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class TypographyHelpers {
    public static long getSurfaceColor(t4_2 theme, androidx.compose.runtime.a_2 composer) {
        return t4_2.a(composer).z();
    }

    public static TextStyle getTitleTextStyle(t4_2 theme, Composer composer) {
        return t4_2.b(composer).k();
    }

    /**
     * The lookup uses composer2 and runs between the two calls on composer; keep that order.
     */
    public static String resolveString(Composer composer, int i, int i2, Composer composer2) {
        composer.t(i);
        String text = ab.b_2.p0(i2, composer2);
        composer.G();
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

    /**
     * The list appears through its toString(), e.g. [1, 2], followed by c.
     */
    public static String appendListChar(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    /**
     * t1 contributes only its message (null appends "null"), but t2 contributes its full
     * toString().
     */
    public static String appendThrowables(Throwable t1, StringBuilder sb, String s, Throwable t2, char c) {
        sb.append(t1.getMessage());
        sb.append(s);
        sb.append(t2);
        sb.append(c);
        return sb.toString();
    }

    /**
     * HashMap.put overwrites, so a second entry for the same key c replaces the first.
     */
    public static void putCachedEntry(int v1, int v2, xw0.u_2 entry, HashMap map, Integer c) {
        map.put(c, new fz0.o_2(v1, v2, entry));
    }

    public static void emitComposableGroup(int v1, androidx.compose.runtime.a_2 composer, int v2, Function2 function2) {
        composer.n(v1);
        composer.j(v2, function2);
    }
}
