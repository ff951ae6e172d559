/*
 * Static helpers with no fields. They cover a theme headline style and string building around a
 * Fragment, File, List or Map. They also supply an iterator that offers one
 * AndroidExceptionPreHandler as a CoroutineExceptionHandler.
 */
package app.animation;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class FormatHelpers {
    public static TextStyle getHeadlineTextStyle(MaterialTheme theme, Composer composer) {
        return theme.getTypography(composer, 0).getHeadlineSmall();
    }

    /**
     * Joins the five parts in argument order; ("a", 1, "b", 2, "c") gives a1b2c.
     */
    public static String buildIndexedString(String prefix, int value, String suffix, int count, String end) {
        return new StringBuilder(prefix).append(value).append(suffix).append(count).append(end).toString();
    }

    /**
     * A null fragment or file is appended as the text null, following
     * StringBuilder.append(Object).
     */
    public static String formatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String formatFile(String prefix, File file) {
        return new StringBuilder(prefix).append(file).toString();
    }

    /**
     * appendListWithChar and appendMapWithChar write into the caller's builder, which keeps the
     * additions. A list [1, 2] with ']' adds "[1, 2]]".
     */
    public static String appendListWithChar(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static String appendMapWithChar(StringBuilder sb, Map map, char c) {
        sb.append(map);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Any Throwable raised while building the one-element iterator is rethrown as
     * ServiceConfigurationError with the original as its cause.
     */
    public static Iterator loadServiceIterator() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            throw new ServiceConfigurationError(message, throwable);
        }
    }
}
