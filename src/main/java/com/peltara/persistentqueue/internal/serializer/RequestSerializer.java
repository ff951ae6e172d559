/*
 * Converts a LookoutRestRequest to a string and back; deserialize reports failure through the
 * checked SerializationException, which keeps the underlying cause.
 */
package com.peltara.persistentqueue.internal.serializer;

import com.peltara.restclient.LookoutRestRequest;

public interface RequestSerializer {
    class SerializationException extends Exception {
        public SerializationException(String message, Exception error) { super(message, error); }
    }

    String serialize(LookoutRestRequest request);

    LookoutRestRequest deserialize(String request) throws SerializationException;
}
