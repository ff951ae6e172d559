/*
 * Provider whose shared INSTANCE returns a new ConfigFeatureReader on every get call.
 */
package app.config6;

import javax.inject.Provider;

public final class ConfigReaderFactory implements Provider {

    public static final ConfigReaderFactory INSTANCE = new ConfigReaderFactory();

    @Override
    public Object get() {
        return new ConfigFeatureReader();
    }
}
