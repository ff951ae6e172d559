/*
 * Width and height of measured text; overflow reports false unless an implementer overrides it.
 */
package text;

public interface TextMetrics {
    default boolean hasOverflow() {
        return false;
    }

    float getWidth();

    float getHeight();
}
