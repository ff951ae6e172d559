/*
 * Converts ineligibility reasons between JSON and InEligibilityReasonValue objects with a Gson
 * TypeAdapter. Reading gathers the code and description keys into locals, skips any other key, and
 * builds a value only when both were found; otherwise it throws an exception naming each missing
 * key. Writing emits both keys in a fixed order. One String adapter, fetched from the supplied
 * Gson on first use, serves both directions.
 */
package app.eligibility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Concrete reason built by the adapter below; both values go straight to the superclass
 * constructor.
 */
public final class InEligibilityReasonValue extends InEligibilityReason {

    public InEligibilityReasonValue(String code, String description) {
        super(code, description);
    }

    public static final class InEligibilityReasonTypeAdapter extends TypeAdapter<InEligibilityReason2> {
        /**
         * Volatile lazy cache: each use reads it into a local and fills it if null, so a race
         * between threads only repeats a getAdapter lookup.
         */
        public volatile TypeAdapter<String> stringAdapter;
        public final Gson gson;

        public InEligibilityReasonTypeAdapter(Gson gson) {
            this.gson = gson;
        }


        /**
         * Returns null for a JSON null in place of the object; a repeated key keeps its last
         * value.
         */
        @SuppressWarnings("unchecked")
        @Override
        public InEligibilityReason2 read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            String code = null;
            String description = null;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // A key whose value is JSON null is consumed and skipped, leaving its local null
                // so it is reported as missing after the loop.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "code": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            this.stringAdapter = stringAdapter = gson
                                    .getAdapter(String.class);
                        }
                        code = stringAdapter.read(reader);
                        if (code  == null) {
                            throw new NullPointerException("Null code");
                        }
                        break;
                    }
                    case "description": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            this.stringAdapter = stringAdapter = gson
                                    .getAdapter(String.class);
                        }
                        description = stringAdapter.read(reader);
                        if (description  == null) {
                            throw new NullPointerException("Null description");
                        }
                        break;
                    }
                    // Any other key is skipped whole, nested values included.
                    default: {
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
            // Both keys are required. Example: {"code":"A"} leaves description null, so the
            // exception message is "Missing required properties: description".
            if (code != null && description != null) {
                return new InEligibilityReasonValue(code, description);
            }
            StringBuilder missing = new StringBuilder();
            if (code == null) {
                missing.append(" code");
            }
            if (description == null) {
                missing.append(" description");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

        /**
         * Writes code then description; a null value goes through nullValue, so whether its key
         * appears depends on the writer's serializeNulls setting.
         */
        @Override
        public void write(JsonWriter writer, InEligibilityReason2 object)
                throws IOException {
            if (object == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("code");
            if (object.getCode() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    this.stringAdapter = stringAdapter = gson
                            .getAdapter(String.class);
                }
                stringAdapter.write(writer, object.getCode());
            }
            writer.name("description");
            if (object.getDescription() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    this.stringAdapter = stringAdapter = gson
                            .getAdapter(String.class);
                }
                stringAdapter.write(writer, object.getDescription());
            }
            writer.endObject();
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "InEligibilityReason" + ")";
        }
    }
}
