/*
 * Converts a terms wrapper between JSON and Java with a Gson TypeAdapter typed on TokenSource.
 * Reading takes the nested object under the tc key, parses it with Gson's adapter for Terms and
 * wraps it in a TermsInfoValue. Writing emits the value returned by getSession under the same tc
 * key, so both directions share one JSON shape.
 */
package app.eligibility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.billing2.Terms;

import java.io.IOException;

public final class TermsInfoValue extends TermsInfo {

    public TermsInfoValue(Terms terms) {
        super(terms);
    }

    /**
     * Gson adapter for TokenSource. The JSON key is "tc", while the constructor value is named
     * terms.
     */
    public static final class TermsInfoTypeAdapter extends TypeAdapter<TokenSource> {
        /**
         * Volatile lazy cache of the Terms adapter; a thread race only repeats the getAdapter
         * lookup.
         */
        public volatile TypeAdapter<Terms> termsAdapter;
        public final Gson gson;

        public TermsInfoTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Returns null for a JSON null in place of the object; other keys are skipped and a
         * repeated tc keeps its last value.
         */
        @SuppressWarnings("unchecked")
        @Override
        public TokenSource read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            Terms terms = null;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // A tc key holding JSON null is consumed and ignored, so it ends in the same
                // missing-property exception as an absent key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "tc": {
                        TypeAdapter<Terms> termsAdapter = this.termsAdapter;
                        if (termsAdapter == null) {
                            this.termsAdapter = termsAdapter = gson
                                    .getAdapter(Terms.class);
                        }
                        terms = termsAdapter.read(reader);
                        if (terms  == null) {
                            throw new NullPointerException("Null terms");
                        }
                        break;
                    }
                    default: {
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
            // Without a usable tc value the message is "Missing required properties: terms", using
            // the constructor name rather than the JSON key.
            if (terms != null) {
                return new TermsInfoValue(terms);
            }
            StringBuilder missing = new StringBuilder();
            if (terms == null) {
                missing.append(" terms");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

        @Override
        public void write(JsonWriter writer, TokenSource object)
                throws IOException {
            if (object == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("tc");
            // A null result from getSession goes through nullValue, so the key's presence depends
            // on the writer's serializeNulls setting, and read rejects such output.
            if (object.getSession() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<Terms> termsAdapter = this.termsAdapter;
                if (termsAdapter == null) {
                    this.termsAdapter = termsAdapter = gson
                            .getAdapter(Terms.class);
                }
                termsAdapter.write(writer, object.getSession());
            }
            writer.endObject();
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "TermsInfo" + ")";
        }
    }
}
