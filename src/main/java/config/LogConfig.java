package config;

/**
 * Whether log messages may show real file and network paths; without it they are replaced.
 */
public final class LogConfig {

    public final boolean enabled;

    public LogConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
