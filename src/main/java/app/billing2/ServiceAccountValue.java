/*
 * Supplies the concrete service account record and a Gson TypeAdapter that streams it to and from
 * a JSON object. Writing visits serviceId, status, emailToSms, tc and plan in that order and hands
 * the nested terms and plan to whatever adapters the Gson instance provides for Terms and Plan;
 * reading mirrors this by dispatching on each key. Three adapters are fetched lazily and cached in
 * volatile fields, each on first use, so an account with no terms never asks Gson for a Terms
 * adapter. No property is required.
 */
package app.billing2;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ServiceAccountValue extends BaseServiceAccount {
    public ServiceAccountValue(String serviceId, String status, String emailToSms,
            Terms terms, Plan plan) {
        super(serviceId, status, emailToSms, terms, plan);
    }

    public static final class ServiceAccountTypeAdapter extends TypeAdapter<ServiceAccount> {
        public final Gson gson;
        /**
         * One cached String adapter serves all three string fields in both directions.
         */
        public volatile TypeAdapter<String> stringAdapter;
        /**
         * This is set on first use from gson.getAdapter(Terms.class). Concurrent first uses may
         * each fetch it before one store wins.
         */
        public volatile TypeAdapter<Terms> termsAdapter;
        public volatile TypeAdapter<Plan> planAdapter;

        public ServiceAccountTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, ServiceAccount value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("serviceId");
            if (value.getServiceId() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getServiceId());
            }
            out.name("status");
            if (value.getStatus() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getStatus());
            }
            out.name("emailToSms");
            if (value.getEmailToSms() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getEmailToSms());
            }
            // Terms are written under "tc" rather than "terms", matching the @SerializedName on
            // getTerms.
            out.name("tc");
            if (value.getTerms() == null) {
                out.nullValue();
            } else {
                TypeAdapter<Terms> termsAdapter = this.termsAdapter;
                if (termsAdapter == null) {
                    termsAdapter = this.termsAdapter = gson.getAdapter(Terms.class);
                }
                // The nested value is written into the same stream, so whatever the Terms adapter
                // emits becomes the value of "tc".
                termsAdapter.write(out, value.getTerms());
            }
            out.name("plan");
            if (value.getPlan() == null) {
                out.nullValue();
            } else {
                TypeAdapter<Plan> planAdapter = this.planAdapter;
                if (planAdapter == null) {
                    planAdapter = this.planAdapter = gson.getAdapter(Plan.class);
                }
                planAdapter.write(out, value.getPlan());
            }
            out.endObject();
        }

        @Override
        public ServiceAccount read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            String serviceId = null;
            String status = null;
            String emailToSms = null;
            Terms terms = null;
            Plan plan = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // A JSON null for any key is consumed and skipped, so the matching field keeps its
                // initial null, and the nested adapters never see a null token here.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (_name) {
                case "serviceId": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    serviceId = stringAdapter.read(in);
                    continue;
                }
                case "status": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    status = stringAdapter.read(in);
                    continue;
                }
                case "emailToSms": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    emailToSms = stringAdapter.read(in);
                    continue;
                }
                case "tc": {
                    TypeAdapter<Terms> termsAdapter = this.termsAdapter;
                    if (termsAdapter == null) {
                        termsAdapter = this.termsAdapter = gson.getAdapter(Terms.class);
                    }
                    // The Terms adapter consumes the whole nested value, leaving the reader at the
                    // next key of the account object.
                    terms = termsAdapter.read(in);
                    continue;
                }
                case "plan": {
                    TypeAdapter<Plan> planAdapter = this.planAdapter;
                    if (planAdapter == null) {
                        planAdapter = this.planAdapter = gson.getAdapter(Plan.class);
                    }
                    plan = planAdapter.read(in);
                    continue;
                }
                default:
                    // Unrecognised keys are skipped together with their full value, nested
                    // structures included.
                    in.skipValue();
                }
            }
            // endObject must follow the loop so that the closing brace is consumed and the
            // caller's reader stays in step.
            in.endObject();
            // No field is checked for presence: a JSON {} gives an account with five nulls, and a
            // repeated key leaves its last value.
            return new ServiceAccountValue(serviceId, status, emailToSms,
                terms, plan);
        }

        @Override
        public String toString() {
            return "TypeAdapter(ServiceAccount)";
        }
    }
}
