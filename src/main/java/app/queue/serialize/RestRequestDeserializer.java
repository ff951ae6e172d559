/*
 * Rebuilds a stored REST request from its string form using gson.b. Every failure, including a
 * null result, reaches the caller as a DeserializationException wrapping the cause.
 */
package app.queue.serialize;

import com.peltara.persistentqueue.internal.serialize.RestRequestStringSerializer;
import com.peltara.restclient.LookoutRestRequest;

import vf.i_2;

public final class RestRequestDeserializer implements RestRequestStringSerializer {
    public final i_2 gson;

    public RestRequestDeserializer(i_2 gson) {
        this.gson = gson;
    }

    @Override // com.peltara.persistentqueue.internal.serialize.RestRequestStringSerializer
    public final LookoutRestRequest deserialize(String serializedRequest) throws DeserializationException {
        try {
            LookoutRestRequest lookoutRestRequest = (LookoutRestRequest) this.gson.b(LookoutRestRequest.class, serializedRequest);
            if (lookoutRestRequest != null) {
                return lookoutRestRequest;
            }
            // A null result is turned into an exception that carries the input string, so the
            // catch below wraps it like any other failure.
            throw new Exception("fromJson return null for serializedRequest: " + serializedRequest);
        } catch (Exception e) {
            throw new DeserializationException(e);
        }
    }
}
