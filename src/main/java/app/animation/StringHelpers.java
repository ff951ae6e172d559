package app.animation;

import android.content.SharedPreferences;

import androidx.compose.foundation.layout.v0_2;
import androidx.compose.material3.t4_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextStyle;

import app.di.components.ServiceLocator;
import app.effects.b2_2;
import app.init2.Provider;
import app.settings.SettingsHost;

public final class StringHelpers {
    /**
     * Plain int addition; a sum past Integer.MAX_VALUE wraps to a negative value without error.
     */
    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static TextStyle getLabelTextStyle(t4_2 theme, Composer composer) {
        return t4_2.b(composer).c();
    }

    /**
     * String concatenation turns a null prefix or suffix into "null" instead of throwing.
     */
    public static String concatWithChar(String prefix, char c, String suffix) {
        return prefix + c + suffix;
    }

    /**
     * A null prefix throws NullPointerException in the StringBuilder constructor; a null suffix
     * appends "null".
     */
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
     * The builder is returned unfinished, so more can be appended; e.g. ("[", 1, ",", 2, "]")
     * builds "[1,2]".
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
        return ServiceLocator.get(SettingsHost.class).getSettingsIntentHandler().getBuilder(serializerClass);
    }

    public static u40.c_2 createHandler(oe.a_2 receiver, boolean z) {
        return new u40.c_2(z);
    }

    /**
     * The lambda receives value boxed as its third argument before composer.t(key) runs.
     */
    public static void invokeWithIndex(int value, c1.a_2 lambda, b2_2 slot, androidx.compose.runtime.a_2 composer, int key) {
        lambda.invoke(slot, composer, Integer.valueOf(value));
        composer.t(key);
    }

    /**
     * apply() updates the in-memory value at once but writes to disk in the background and reports
     * no failure.
     */
    public static void putPreferenceInt(SharedPreferences sharedPreferences, String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void drawPadded(Modifier.a_2 companion, float dp, Composer composer, int marker) {
        g0.o0_2.a(v0_2.e(companion, dp), composer);
        composer.t(marker);
    }

    /**
     * value is appended to the caller's builder first, so everything already accumulated is passed
     * on together.
     */
    public static void setSemanticsText(StringBuilder sb, String value, SemanticsPropertyReceiver receiver) {
        sb.append(value);
        f2.p_2.g(receiver, sb.toString());
    }
}
