/*
 * Supplies the concrete eligibility wrapper and a Gson TypeAdapter for it. The adapter writes an
 * object with the single key serviceEligibility and hands the inner value to Gson's adapter for
 * ServiceEligibility2. It reads the object back, skipping other keys and nulls, and requires that
 * the key was present with a non-null value.
 */
package app.billing2;

import app.eligibility.ServiceEligibility2;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ServiceEligibilityInfoValue extends BaseServiceEligibilityInfo {
    public ServiceEligibilityInfoValue(ServiceEligibility2 serviceEligibility) {
        super(serviceEligibility);
    }

    public static final class ServiceEligibilityInfoTypeAdapter extends TypeAdapter<ServiceEligibilityInfo> {
        public final Gson gson;
        /**
         * This is fetched on first use and kept for later reads and writes. A race on first use
         * only means it is fetched again.
         */
        public volatile TypeAdapter<ServiceEligibility2> serviceEligibilityAdapter;

        public ServiceEligibilityInfoTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, ServiceEligibilityInfo value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("serviceEligibility");
            // Other ServiceEligibilityInfo subclasses are not bound by the base constructor's
            // check, so a null result is passed to nullValue.
            if (value.getServiceEligibility() == null) {
                out.nullValue();
            } else {
                TypeAdapter<ServiceEligibility2> serviceEligibilityAdapter = this.serviceEligibilityAdapter;
                if (serviceEligibilityAdapter == null) {
                    serviceEligibilityAdapter = this.serviceEligibilityAdapter = gson.getAdapter(ServiceEligibility2.class);
                }
                serviceEligibilityAdapter.write(out, value.getServiceEligibility());
            }
            out.endObject();
        }

        @Override
        public ServiceEligibilityInfo read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            ServiceEligibility2 serviceEligibility = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (_name) {
                case "serviceEligibility":
                    // This case has no braces, so the local belongs to the whole switch block;
                    // default does not use it.
                    TypeAdapter<ServiceEligibility2> serviceEligibilityAdapter = this.serviceEligibilityAdapter;
                    if (serviceEligibilityAdapter == null) {
                        serviceEligibilityAdapter = this.serviceEligibilityAdapter = gson.getAdapter(ServiceEligibility2.class);
                    }
                    serviceEligibility = serviceEligibilityAdapter.read(in);
                    // A non-null token that the inner adapter turns into null fails here with a
                    // NullPointerException rather than at the missing-property check.
                    if (serviceEligibility == null) {
                        throw new NullPointerException("Null serviceEligibility");
                    }
                    continue;
                default:
                    in.skipValue();
                }
            }
            in.endObject();
            String missing$ = "";
            // This is reached when the key was absent or held JSON null. For example, {"other":1}
            // throws "Missing required properties: serviceEligibility".
            if (serviceEligibility == null) {
                missing$ += " serviceEligibility";
            }
            if (!missing$.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing$);
            }
            return new ServiceEligibilityInfoValue(serviceEligibility);
        }

        @Override
        public String toString() {
            return "TypeAdapter(ServiceEligibilityInfo)";
        }
    }
}
