/*
 * Static helpers for theme text styles, test tags, string formatting and analytics event maps.
 * They also include a spacer step that closes composer groups and two integer combiners.
 */
package app.animation;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.TextStyle;

import analytics.DrawerEventData;

import java.util.HashMap;
import java.util.Map;

public final class StyleHelpers {
    /**
     * Adds the protobuf varint size of a, from 1 to 5 bytes, to b and c. a = 300 takes 2 bytes, so
     * (300, 10, 20) gives 32, and a negative a counts as 5.
     */
    public static int hashTriple(int a, int b, int c) {
        return com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(a) + b + c;
    }

    /**
     * Long.hashCode(5) is 5, so value 5, hash 2 and multiplier 31 give 31 × 7 = 217. Larger
     * products wrap around as int.
     */
    public static int hashLong(long value, int hash, int multiplier) {
        return multiplier * (Long.hashCode(value) + hash);
    }

    /**
     * The tag is the whole builder text, including earlier content, not just prefix and suffix.
     * appendModifierTextDirect does the same on an existing modifier instead of the companion.
     */
    public static Modifier appendModifierText(StringBuilder sb, String prefix, String suffix, Modifier.Companion companion) {
        sb.append(prefix);
        sb.append(suffix);
        return TestTagKt.testTag(companion, sb.toString());
    }

    public static Modifier appendModifierTextDirect(StringBuilder sb, String prefix, String suffix, Modifier modifier) {
        sb.append(prefix);
        sb.append(suffix);
        return TestTagKt.testTag(modifier, sb.toString());
    }

    public static TextStyle getCaptionTextStyle(MaterialTheme theme, Composer composer) {
        return theme.getTypography(composer, 0).getBodySmall();
    }

    public static String formatBoundsPair(String prefix, Object bounds1, String middle, Object bounds2) {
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
     * Builds a DrawerEventData from the four names and the extras and returns the map made by its
     * toEventMap.
     */
    public static HashMap<String, String> buildRequestMap(String screen, String area, String section, String element, Map<String, String> extras) {
        return new DrawerEventData(screen, area, section, element, extras).toEventMap();
    }

    /**
     * After the spacer it closes a replace group, the current node and two more replace groups,
     * the same order as ComposeHelpers.popComposerGroups. The caller must have started them.
     */
    public static void drawFillPadding(Modifier.Companion companion, float dp, Composer composer) {
        SpacerKt.Spacer(ComposeValueCalls.height(companion, dp), composer, 0);
        composer.endReplaceGroup();
        composer.endNode();
        composer.endReplaceGroup();
        composer.endReplaceGroup();
    }

    public static TextStyle getBodyTextStyle(MaterialTheme theme, Composer composer) {
        return theme.getTypography(composer, 0).getBodyMedium();
    }
}
