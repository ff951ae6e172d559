/*
 * Static helpers with no fields. They include string and StringBuilder formatters, a theme label
 * style, composer steps that emit or invoke content and then start a replace group, and a
 * SharedPreferences int write. They also set a semantics content description and provide two
 * lookups: a builder fetched through ServiceLocator and a ConstantFeatureGroup. The composer steps
 * leave a group open that the caller must end.
 */
package app.animation;

import android.content.SharedPreferences;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextStyle;

import app.di.components.ServiceLocator;
import app.init2.Provider;
import app.settings.SettingsHost;

import features.ConstantFeatureGroup;
import features.FeatureGroup;

public final class StringHelpers {
    /**
     * int addition wraps on overflow: Integer.MAX_VALUE, 1, 0, 0 gives Integer.MIN_VALUE.
     */
    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static TextStyle getLabelTextStyle(MaterialTheme theme, Composer composer) {
        return theme.getTypography(composer, 0).getLabelLarge();
    }

    /**
     * ("a", '-', "b") gives a-b, and a null string is printed as null.
     */
    public static String concatWithChar(String prefix, char c, String suffix) {
        return prefix + c + suffix;
    }

    public static String formatIntBetween(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String formatClassBetween(String prefix, Class value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendObject(String base, Object value) {
        return new StringBuilder(base).append(value).toString();
    }

    public static String concatWithCharSuffix(String base, String append, char c) {
        return new StringBuilder(base).append(append).append(c).toString();
    }

    public static String appendIntWithChar(StringBuilder sb, int value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String appendThrowableWithChar(StringBuilder sb, Throwable throwable, char c) {
        sb.append(throwable);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string so more can be appended. ("w=", 3, ", h=", 4, "")
     * holds w=3, h=4.
     */
    public static StringBuilder buildFiveParts(String s1, int v1, String s2, int v2, String s3) {
        return new StringBuilder(s1).append(v1).append(s2).append(v2).append(s3);
    }

    /**
     * The subcomponent builder bound to serializerClass in the application's graph. delegateClass
     * names the component interface the caller sees the graph through; every such interface is
     * served by the one graph, whose builder bindings SettingsHost hands out.
     */
    public static <T extends Provider<?>> T getSerializerFor(Class<?> delegateClass, Class<? extends T> serializerClass) {
        // The chain runs on every call: ServiceLocator.get(SettingsHost.class), then its settings
        // intent handler, then getBuilder(serializerClass).
        return ServiceLocator.get(SettingsHost.class).getSettingsIntentHandler().getBuilder(serializerClass);
    }

    /**
     * A feature group settled to z; the module the provider was made in plays no part.
     */
    public static FeatureGroup createHandler(Object receiver, boolean z) {
        return new ConstantFeatureGroup(z);
    }

    /**
     * The lambda gets slot, composer and the boxed value. The replace group started afterwards
     * with key must be ended by the caller.
     */
    public static void invokeWithIndex(int value, ComposableLambda lambda, Object slot, Composer composer, int key) {
        lambda.invoke(slot, composer, Integer.valueOf(value));
        composer.startReplaceGroup(key);
    }

    /**
     * SharedPreferences.apply commits in the background and reports nothing, so a failed write
     * does not surface here.
     */
    public static void putPreferenceInt(SharedPreferences sharedPreferences, String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Emits a Spacer of height dp through ComposeValueCalls.height. It then starts a replace group
     * with marker, which the caller must end.
     */
    public static void drawPadded(Modifier.Companion companion, float dp, Composer composer, int marker) {
        SpacerKt.Spacer(ComposeValueCalls.height(companion, dp), composer, 0);
        composer.startReplaceGroup(marker);
    }

    /**
     * The whole builder, including anything appended before this call, becomes the content
     * description.
     */
    public static void setSemanticsText(StringBuilder sb, String value, SemanticsPropertyReceiver receiver) {
        sb.append(value);
        SemanticsPropertiesKt.setContentDescription(receiver, sb.toString());
    }
}
