/*
 * Implements RequestSerializer with a supplied Gson, writing requests as JSON and reading them
 * back as LookoutRestRequest.
 */
package com.peltara.persistentqueue.internal.serializer.gson;

import com.google.gson.Gson;

import com.peltara.persistentqueue.internal.serializer.RequestSerializer;
import com.peltara.restclient.LookoutRestRequest;

public class GsonRequestSerializer implements RequestSerializer {

    private final Gson gson;

    public GsonRequestSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String serialize(LookoutRestRequest request) {
        return gson.toJson(request);
    }

    @Override
    public LookoutRestRequest deserialize(String request) throws SerializationException {
        LookoutRestRequest fromJson;
        try {
            fromJson = gson.fromJson(request, LookoutRestRequest.class);
            // Gson can return null instead of throwing, for example on empty input; throwing here
            // sends that case into the catch below, so callers never receive null.
            if(fromJson == null) {
                throw new Exception("fromJson return null for serializedRequest: " + request);
            }
            return fromJson;
        } catch (Exception error) {
            throw new SerializationException("Unable to deserialize lookout rest request" , error);
        }
    }
}
