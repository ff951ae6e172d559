/*
 * Concrete RequestError plus a Gson TypeAdapter for RequestError2 values as JSON objects with
 * "policyException" and "serviceException" members. Each member is delegated to whatever adapter
 * the Gson instance returns for PolicyException2 or ServiceException2, so the nested formats are
 * decided by those adapters, not here. Both delegates are fetched lazily and cached in volatile
 * fields that read and write share.
 */
package app.service.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class RequestErrorImpl extends RequestError {
    public RequestErrorImpl(PolicyException2 policyException, ServiceException2 serviceException) {
        super(policyException, serviceException);
    }

    public static final class RequestErrorTypeAdapter extends TypeAdapter<RequestError2> {
        public volatile TypeAdapter<PolicyException2> policyExceptionAdapter;
        public volatile TypeAdapter<ServiceException2> serviceExceptionAdapter;
        /**
         * The Gson instance supplies both delegate adapters the first time each is needed.
         */
        public final Gson gson;

        public RequestErrorTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final RequestError2 read(JsonReader reader) throws IOException {
            // A JSON null for the whole value yields null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            PolicyException2 policyException = null;
            ServiceException2 serviceException = null;
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A null member is consumed without calling a delegate, so that part stays null as
                // if the member were absent.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else if ("policyException".equals(name)) {
                    TypeAdapter<PolicyException2> adapter = this.policyExceptionAdapter;
                    if (adapter == null) {
                        adapter = this.gson.getAdapter(PolicyException2.class);
                        this.policyExceptionAdapter = adapter;
                    }
                    policyException = adapter.read(reader);
                } else if ("serviceException".equals(name)) {
                    TypeAdapter<ServiceException2> serviceAdapter = this.serviceExceptionAdapter;
                    if (serviceAdapter == null) {
                        serviceAdapter = this.gson.getAdapter(ServiceException2.class);
                        this.serviceExceptionAdapter = serviceAdapter;
                    }
                    serviceException = serviceAdapter.read(reader);
                } else {
                    // Any other member is skipped, so extra keys do not stop parsing.
                    reader.skipValue();
                }
            }
            reader.endObject();
            // Both parts may be null here; for example {} gives a RequestErrorImpl with no policy
            // or service exception.
            return new RequestErrorImpl(policyException, serviceException);
        }

        @Override
        public final String toString() {
            return "TypeAdapter(RequestError)";
        }

        @Override
        public final void write(JsonWriter writer, RequestError2 requestError) throws IOException {
            if (requestError == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("policyException");
            // A null part is written as JSON null, otherwise the delegate writes the nested
            // object; names go out in the order policyException, serviceException.
            if (requestError.getPolicyException() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<PolicyException2> adapter = this.policyExceptionAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(PolicyException2.class);
                    this.policyExceptionAdapter = adapter;
                }
                adapter.write(writer, requestError.getPolicyException());
            }
            writer.name("serviceException");
            if (requestError.getServiceException() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<ServiceException2> serviceAdapter = this.serviceExceptionAdapter;
                if (serviceAdapter == null) {
                    serviceAdapter = this.gson.getAdapter(ServiceException2.class);
                    this.serviceExceptionAdapter = serviceAdapter;
                }
                serviceAdapter.write(writer, requestError.getServiceException());
            }
            writer.endObject();
        }
    }
}
