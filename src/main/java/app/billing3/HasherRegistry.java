package app.billing3;

import com.squareup.wire.Message;

import java.util.Map;

import app.sytara.MessageHasher;

/**
 * The hashers that the Sytara sender dedupes messages with, by the message class they hash; a
 * class with none is hashed by its encoded bytes.
 */
public final class HasherRegistry {
    public final Map<Class<? extends Message>, MessageHasher> hasherMap;

    public HasherRegistry(Map<Class<? extends Message>, MessageHasher> hasherMap) {
        this.hasherMap = hasherMap;
    }
}
