/*
 * Converts a single-field service account wrapper between JSON and ServiceAccountInfoValue objects
 * with a Gson TypeAdapter. Reading looks for the serviceAccount key and hands its nested object to
 * whatever adapter the Gson instance supplies for ServiceAccount. It throws if that key never
 * yields a value. Writing emits the same single key.
 */
package app.eligibility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.billing2.ServiceAccount;

import java.io.IOException;

public final class ServiceAccountInfoValue extends ServiceAccountInfo {

    public ServiceAccountInfoValue(ServiceAccount serviceAccount) {
        super(serviceAccount);
    }

    public static final class ServiceAccountInfoTypeAdapter extends TypeAdapter<ServiceAccountInfo2> {
        /**
         * Volatile lazy cache of the ServiceAccount adapter; each use reads it into a local and
         * fills it if null, so a thread race only repeats the lookup.
         */
        public volatile TypeAdapter<ServiceAccount> serviceAccountAdapter;
        public final Gson gson;

        public ServiceAccountInfoTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Returns null for a JSON null in place of the object. A serviceAccount key with a JSON
         * null value is skipped like an absent key, so both cases end in the missing-property
         * exception.
         */
        @SuppressWarnings("unchecked")
        @Override
        public ServiceAccountInfo2 read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            ServiceAccount serviceAccount = null;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "serviceAccount": {
                        TypeAdapter<ServiceAccount> serviceAccountAdapter = this.serviceAccountAdapter;
                        if (serviceAccountAdapter == null) {
                            this.serviceAccountAdapter = serviceAccountAdapter = gson
                                    .getAdapter(ServiceAccount.class);
                        }
                        // How the nested object is parsed, and what it rejects, is decided by the
                        // ServiceAccount adapter that Gson resolves, not by this class.
                        serviceAccount = serviceAccountAdapter.read(reader);
                        if (serviceAccount  == null) {
                            throw new NullPointerException("Null serviceAccount");
                        }
                        break;
                    }
                    default: {
                        // Other keys are skipped whole, so only serviceAccount matters.
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
            if (serviceAccount != null) {
                return new ServiceAccountInfoValue(serviceAccount);
            }
            StringBuilder missing = new StringBuilder();
            if (serviceAccount == null) {
                missing.append(" serviceAccount");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

        @Override
        public void write(JsonWriter writer, ServiceAccountInfo2 object)
                throws IOException {
            if (object == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("serviceAccount");
            // A null account goes through nullValue, so the key's presence depends on the writer's
            // serializeNulls setting, and read rejects such output.
            if (object.getServiceAccount() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<ServiceAccount> serviceAccountAdapter = this.serviceAccountAdapter;
                if (serviceAccountAdapter == null) {
                    this.serviceAccountAdapter = serviceAccountAdapter = gson
                            .getAdapter(ServiceAccount.class);
                }
                serviceAccountAdapter.write(writer, object.getServiceAccount());
            }
            writer.endObject();
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "ServiceAccountInfo" + ")";
        }
    }
}
