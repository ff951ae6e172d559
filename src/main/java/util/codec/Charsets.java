package util.codec;

import java.nio.charset.Charset;

/**
 * Contains constant definitions for the base {@code CharSet} implementations
 */
public final class Charsets {
    /**
     * UTF-8 must be supported on every Java platform, so this lookup does not throw.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
}
