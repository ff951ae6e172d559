package app.animation;

import android.os.Bundle;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.t4_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import org.koin.core.module.Module;

public final class ComposeHelpers {
    /**
     * The color comes from the theme read through the composer argument.
     */
    public static long getPrimaryColor(t4_2 theme, Composer composer) {
        return t4_2.a(composer).b();
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Modifier applyFillPadding(Modifier.a_2 companion, FillElement fillElement, FillElement fillElement2, PaddingValues paddingValues, PaddingValues paddingValues2) {
        return androidx.compose.foundation.layout.q0_2.g(g0.u0_2.a(fillElement2, paddingValues), paddingValues2);
    }

    /**
     * The new factory is registered with the module, and that same instance is returned.
     */
    public static h01.e_2 registerDefinition(g01.a_2 definition, Module module) {
        h01.e_2 factory = new h01.e_2<>(definition);
        module.a(factory);
        return factory;
    }

    /**
     * new StringBuilder(base) throws NullPointerException when base is null; e.g. ("id", 7) gives
     * "id7".
     */
    public static String appendInt(String base, int value) {
        return new StringBuilder(base).append(value).toString();
    }

    public static String appendIntChar(String base, int value, char suffix) {
        return new StringBuilder(base).append(value).append(suffix).toString();
    }

    /**
     * The caller's builder keeps the appended text after the call returns.
     */
    public static String appendFloatChar(StringBuilder sb, float value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * A null message appends the text "null".
     */
    public static String appendErrorMessage(Throwable error, StringBuilder sb) {
        sb.append(error.getMessage());
        return sb.toString();
    }

    /**
     * The iterator yields exactly one instance; any failure while creating it is rethrown as
     * ServiceConfigurationError, with the original kept as its cause.
     */
    public static Iterator loadCoroutineServices() {
        try {
            return Arrays.asList(new kotlinx.coroutines.internal.p_2[]{new st0.a_2()}).iterator();
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            throw new ServiceConfigurationError(message, throwable);
        }
    }

    public static void popComposerGroups(Composer composer) {
        composer.G();
        composer.o();
        composer.G();
        composer.G();
    }

    /**
     * Parts are appended in argument order with no separators; nothing is returned, so read the
     * builder afterwards.
     */
    public static void appendFourParts(StringBuilder sb, int v1, String s1, String s2, String s3) {
        sb.append(v1);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }
}
