/*
 * Holds a provisioning error built from three parts and converts it to and from JSON with Gson.
 * read() walks one JSON object, fills the three parts from the members it recognizes and builds
 * the instance. write() emits the same three member names from the getters. In both directions, a
 * member's adapter is looked up from the shared Gson the first time that member is non-null, then
 * kept in a field.
 */
package app.service.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Concrete {@link ServiceProvisioningError2} together with its Gson type adapter.
 */
public final class ServiceProvisioningErrorImpl extends ServiceProvisioningError {
    /**
     * read() calls this with null for any member that was absent or JSON null.
     */
    public ServiceProvisioningErrorImpl(RequestError2 requestError, String error, Fault2 fault) {
        super(requestError, error, fault);
    }

    /**
     * Reads and writes the "requestError", "error" and "fault" members; the member adapters are looked up lazily.
     */
    public static final class GsonTypeAdapter extends TypeAdapter {
        /**
         * These fields start null and are filled on first use. Because they are volatile, a stored
         * adapter is visible to other threads, but two threads using a member for the first time
         * may each look it up.
         */
        public volatile TypeAdapter<RequestError2> requestErrorAdapter;
        public volatile TypeAdapter<String> stringAdapter;
        public volatile TypeAdapter<Fault2> faultAdapter;
        public final Gson gson;

        /**
         * The Gson instance is used only to look up member adapters, never to read or write this
         * object directly.
         */
        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final Object read(JsonReader reader) throws IOException {
            JsonToken token = reader.peek();
            Object result = null;
            // A JSON null yields a null result rather than an object with three null parts.
            if (token == JsonToken.NULL) {
                reader.nextNull();
            } else {
                reader.beginObject();
                RequestError2 requestError = null;
                String error = null;
                Fault2 fault = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // Null-valued members are consumed and skipped, so {"fault":null} leaves fault
                    // null, just as an absent member would.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    // If a name repeats, the later value overwrites the earlier one; for example,
                    // {"error":"a","error":"b"} gives the error "b".
                    switch (name) {
                        case "error":
                            {
                                TypeAdapter<String> adapter = stringAdapter;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    stringAdapter = adapter;
                                }
                                error = adapter.read(reader);
                                continue;
                            }
                        case "fault":
                            {
                                TypeAdapter<Fault2> adapter = faultAdapter;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(Fault2.class);
                                    faultAdapter = adapter;
                                }
                                fault = adapter.read(reader);
                                continue;
                            }
                        case "requestError":
                            {
                                TypeAdapter<RequestError2> adapter = requestErrorAdapter;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(RequestError2.class);
                                    requestErrorAdapter = adapter;
                                }
                                requestError = adapter.read(reader);
                                continue;
                            }
                        // Unknown members are skipped whole, including nested objects, so extra
                        // fields in a response do not make the read fail.
                        default:
                            reader.skipValue();
                            continue;
                    }
                }
                reader.endObject();
                // Built only after endObject succeeds; on malformed input the reader throws before
                // any instance is built.
                result = new ServiceProvisioningErrorImpl(requestError, error, fault);
            }
            return result;
        }

        @Override
        public final String toString() {
            return "TypeAdapter(ServiceProvisioningError)";
        }

        @Override
        public final void write(JsonWriter writer, Object value) throws IOException {
            // The value is cast to ServiceProvisioningError2, so a non-null value of any other
            // type throws ClassCastException.
            ServiceProvisioningError2 error = (ServiceProvisioningError2) value;
            if (error == null) {
                writer.nullValue();
            } else {
                writer.beginObject();
                // All three names are written in a fixed order, and a null part is emitted through
                // nullValue() here rather than skipped.
                writer.name("requestError");
                if (error.getRequestError() == null) {
                    writer.nullValue();
                } else {
                    TypeAdapter<RequestError2> adapter = requestErrorAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(RequestError2.class);
                        requestErrorAdapter = adapter;
                    }
                    adapter.write(writer, error.getRequestError());
                }
                writer.name("error");
                if (error.getError() == null) {
                    writer.nullValue();
                } else {
                    TypeAdapter<String> adapter = stringAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(String.class);
                        stringAdapter = adapter;
                    }
                    adapter.write(writer, error.getError());
                }
                writer.name("fault");
                if (error.getFault() == null) {
                    writer.nullValue();
                } else {
                    TypeAdapter<Fault2> adapter = faultAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(Fault2.class);
                        faultAdapter = adapter;
                    }
                    adapter.write(writer, error.getFault());
                }
                writer.endObject();
            }
        }
    }
}
