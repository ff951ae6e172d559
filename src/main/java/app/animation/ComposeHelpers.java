/*
 * Static helpers with no fields, so nothing carries over between calls. They cover a theme color
 * lookup, a one-string Bundle, stacked padding and registering a Koin factory definition. They
 * also cover string building, an iterator that supplies the Android main-dispatcher factory, and
 * closing a fixed run of composer groups.
 */
package app.animation;

import android.os.Bundle;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

public final class ComposeHelpers {
    public static long getPrimaryColor(MaterialTheme theme, Composer composer) {
        return ComposeValueCalls.primaryColor(theme, composer, 0);
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * The result is fillElement2 padded by paddingValues and then by paddingValues2, so the two
     * insets add up; a 4dp then 8dp pair leaves 12dp on each padded side.
     */
    public static Modifier applyFillPadding(Modifier.Companion companion, Modifier fillElement, Modifier fillElement2, PaddingValues paddingValues, PaddingValues paddingValues2) {
        return PaddingKt.padding(PaddingKt.padding(fillElement2, paddingValues), paddingValues2);
    }

    /**
     * FactoryInstanceFactory gives a new instance on every Koin resolution. The factory is indexed
     * in module under its primary type before it is returned.
     */
    public static FactoryInstanceFactory registerDefinition(BeanDefinition definition, Module module) {
        FactoryInstanceFactory factory = new FactoryInstanceFactory<>(definition);
        module.indexPrimaryType(factory);
        return factory;
    }

    public static String appendInt(String base, int value) {
        return new StringBuilder(base).append(value).toString();
    }

    public static String appendIntChar(String base, int value, char suffix) {
        return new StringBuilder(base).append(value).append(suffix).toString();
    }

    /**
     * Writes into the caller's builder, which keeps the additions. Appending 1.5f and ')' to "w="
     * gives "w=1.5)".
     */
    public static String appendFloatChar(StringBuilder sb, float value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * If the throwable has no message, StringBuilder.append(String) appends the text null.
     */
    public static String appendErrorMessage(Throwable error, StringBuilder sb) {
        sb.append(error.getMessage());
        return sb.toString();
    }

    /**
     * Returns an iterator over a single new AndroidDispatcherFactory. Any Throwable raised while
     * building it is rethrown as ServiceConfigurationError with the original as its cause and the
     * same message, which may be null.
     */
    public static Iterator loadCoroutineServices() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            throw new ServiceConfigurationError(message, throwable);
        }
    }

    /**
     * Closes one replace group, then the current node, then two more replace groups. Each end must
     * match a start the caller made earlier, in reverse order.
     */
    public static void popComposerGroups(Composer composer) {
        composer.endReplaceGroup();
        composer.endNode();
        composer.endReplaceGroup();
        composer.endReplaceGroup();
    }

    /**
     * Appends v1 and then s1, s2 and s3 in that order, and returns nothing; the result is read
     * from sb afterwards.
     */
    public static void appendFourParts(StringBuilder sb, int v1, String s1, String s2, String s3) {
        sb.append(v1);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }
}
