package app.config7;

import com.peltara.shaded.slf4j.Logger;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.ota.OtaComponent;
import app.ota.OtaStorage;

/**
 * Holds the settings whose keys are patterns for the
 * {@link com.peltara.briletro.messages.security.ConfigurationProperty} names that are left out
 * when a {@link com.peltara.briletro.messages.types.ConfigurationManifest} is hashed.
 */
public final class ConfigurationHolder {

    /**
     * SLF4J {@link com.peltara.shaded.slf4j.Logger} for {@link ConfigurationHolder}.
     */
    public final Logger logger;

    /**
     * Its keys are read by ManifestHasher as regular expressions for property names to leave out
     * of the hash.
     */
    public final OtaStorage settings;

    public ConfigurationHolder() {
        // The component is looked up once; settings keeps the storage it returned at that moment.
        OtaComponent component = ServiceLocator.locate(OtaComponent.class);
        settings = component.getStorage();

        logger = LoggerFactory.getLogger(ConfigurationHolder.class.getName());
    }
}
