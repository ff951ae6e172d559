/*
 * Carries the ActiveConfigSource set that ConfigurationRepository streams over.
 */
package app.config;

import java.util.Set;

public final class ConfigSources {

    public final Set<ActiveConfigSource> sources;

    public ConfigSources(Set<ActiveConfigSource> sources) {
        this.sources = sources;
    }
}
