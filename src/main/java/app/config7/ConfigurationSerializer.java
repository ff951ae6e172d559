/*
 * Converts configuration entries to and from bytes by encoding the wrapped ConfigurationProperty
 * with Wire. Parse failures are rethrown as ProfileSerializationException, and serialize casts its
 * argument, so anything other than a ConfigurationEntry throws ClassCastException.
 */
package app.config7;

import com.peltara.briletro.messages.security.ConfigurationProperty;
import com.peltara.newsroom.investigation.IProfileSerializer;

import java.io.IOException;

/**
 * Helper class for (de)serializing {@link ConfigurationEntry} instances.
 */
public final class ConfigurationSerializer implements IProfileSerializer {

    @Override
    public Object deserialize(byte[] serializedData) throws ProfileSerializationException {
        try {
            return new ConfigurationEntry(ConfigurationEntry.WIRE.parseFrom(serializedData, ConfigurationProperty.class));
        } catch (IOException e) {
            throw new ProfileSerializationException(e);
        }
    }

    @Override
    public byte[] serialize(Object obj) throws ProfileSerializationException {
        return ((ConfigurationEntry)obj).property.toByteArray();
    }

}
