package app.device2;

import java.io.File;

import config.LogConfig;

/**
 * Log sanitizer that handles filesystem or network paths if configured to do so.
 */
public final class LogSanitizer {
    public final LogConfig logConfig;

    public LogSanitizer(LogConfig logConfig) {
        this.logConfig = logConfig;
    }

    /**
     * The real value is returned only when logConfig.enabled is true; otherwise the replacement is
     * returned. Null always prints as "null".
     */
    public final String sanitize(String value, String replace) {
        if (value == null) {
            return "null";
        } else {
            return logConfig.enabled ? value : replace;
        }
    }

    public final String sanitizePath(File file) {
        return file == null ? "null" : sanitize(file.getPath(), "* URI(s) / path(s) removed *");
    }
}
