package app.config7;

import com.peltara.briletro.messages.security.ConfigurationProperty;
import com.squareup.wire.Wire;

/**
 * Simple wrapper for {@link ConfigurationProperty} instances.
 */
public final class ConfigurationEntry {

    /**
     * Shared {@link Wire} instance for parsing {@link ConfigurationProperty} messages.
     */
    public static final Wire WIRE = new Wire();

    /**
     * {@link ConfigurationProperty} instance for this {@link ConfigurationEntry}.
     */
    public final ConfigurationProperty property;

    /**
     * Create a {@link ConfigurationEntry} instance.
     */
    public ConfigurationEntry(final ConfigurationProperty entry) {
        // The property is kept as given; ConfigurationSerializer encodes and decodes this message
        // directly.
        property = entry;
    }
}
