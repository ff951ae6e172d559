/*
 * Creates one f_2 instance once, during class initialization, and shares it.
 */
package text;

public final class TextPlatform {
    public static final androidx.compose.ui.text.platform.f_2 platformFactory;

    static {
        platformFactory = new androidx.compose.ui.text.platform.f_2();
    }
}
