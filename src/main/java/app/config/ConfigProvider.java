package app.config;

import com.telteno.ufo.UltralightSettings;

/**
 * The one service configuration of the scanner process.
 */
public final class ConfigProvider {
    private static Config config;

    public static synchronized Config get() {
        if (config == null) {
            config = new Config(UltralightSettings.getInstance());
        }
        return config;
    }
}
