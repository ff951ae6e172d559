/*
 * Supplies the concrete plan record and a Gson TypeAdapter that converts plans to and from JSON
 * objects by hand. Writing visits the four keys in a fixed order. Reading accepts keys in any
 * order, skips unknown keys and explicit nulls, and then insists that code was found before it
 * builds a PlanValue. The adapter looks up Gson's String adapter on first need and caches it in a
 * volatile field that both directions share.
 */
package app.billing2;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PlanValue extends BasePlan {
    public PlanValue(String code, String receipt,
            String billingMethod, String name) {
        super(code, receipt, billingMethod, name);
    }

    public static final class PlanTypeAdapter extends TypeAdapter<Plan> {
        public final Gson gson;
        /**
         * This is filled lazily from gson. If two first calls race, both may look it up, and the
         * later store simply replaces the earlier one.
         */
        public volatile TypeAdapter<String> stringAdapter;

        public PlanTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, Plan value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("code");
            // A null field goes to nullValue after its name, so whether the key appears as null or
            // is dropped depends on the writer's serializeNulls setting.
            if (value.getCode() == null) {
                out.nullValue();
            } else {
                // Copying the volatile field into a local reads it only once. If it is still
                // unset, the adapter is fetched and stored for later calls.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getCode());
            }
            out.name("receipt");
            if (value.getReceipt() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getReceipt());
            }
            out.name("billingMethod");
            if (value.getBillingMethod() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getBillingMethod());
            }
            out.name("name");
            if (value.getName() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getName());
            }
            out.endObject();
        }

        @Override
        public Plan read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            String code = null;
            String receipt = null;
            String billingMethod = null;
            String name = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // A JSON null for any key is consumed and ignored, which leaves the local at null.
                // So {"code": null} ends in the missing-property error below, not in the
                // NullPointerException.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                // If a key appears twice, the later value overwrites the earlier one.
                switch (_name) {
                case "code": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    code = stringAdapter.read(in);
                    // If the String adapter turns a non-null token into null, reading stops at
                    // once with a NullPointerException instead of reaching the missing-property
                    // check.
                    if (code == null) {
                        throw new NullPointerException("Null code");
                    }
                    continue;
                }
                case "receipt": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    receipt = stringAdapter.read(in);
                    continue;
                }
                case "billingMethod": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    billingMethod = stringAdapter.read(in);
                    continue;
                }
                case "name": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    name = stringAdapter.read(in);
                    continue;
                }
                default:
                    // Unknown keys have their whole value skipped, nested objects included, so
                    // extra keys do not break parsing.
                    in.skipValue();
                }
            }
            in.endObject();
            // The missing list starts empty and gains " code" when code never arrived, which gives
            // the message "Missing required properties: code".
            String missing$ = "";
            if (code == null) {
                missing$ += " code";
            }
            if (!missing$.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing$);
            }
            // Optional fields that were absent from the JSON stay null in the built plan.
            return new PlanValue(code, receipt, billingMethod, name);
        }

        @Override
        public String toString() {
            return "TypeAdapter(Plan)";
        }
    }
}
