package app.device2;

import java.nio.charset.Charset;

/**
 * Utility class that enumerates discrete charset types.
 */
public final class CharsetConstants {
    public static final Charset utf8;

    public CharsetConstants() {
    }

    static {
        // UTF-8 is always supported by the platform, so forName cannot fail here.
        utf8 = Charset.forName("UTF-8");
    }
}
