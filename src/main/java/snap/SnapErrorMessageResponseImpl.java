/*
 * Concrete error response with a Gson TypeAdapter that maps it to and from a JSON object with a
 * single message field. The String adapter for the message is fetched from Gson on first use and
 * cached. Reading needs a non-null message, while writing accepts null both for the value and for
 * its message.
 */
package snap;

import com.google.gson.Gson;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;

import com.google.gson.TypeAdapter;

public final class SnapErrorMessageResponseImpl extends SnapErrorMessageResponse {

    public static final class SnapErrorMessageResponseTypeAdapter extends TypeAdapter<SnapErrorResponse> {
        /**
         * Cached lazily in write and read; it is volatile so that a value stored by one thread is
         * visible to others.
         */
        public volatile TypeAdapter<String> messageAdapter;

        public SnapErrorMessageResponseTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        public final Gson gson;

        @Override
        public final void write(JsonWriter output, SnapErrorResponse value) throws IOException {
            SnapErrorResponse snapErrorResponse = (SnapErrorResponse) value;
            // A null response is written as JSON null instead of as an object.
            if (snapErrorResponse == null) {
                output.nullValue();
                return;
            }
            output.beginObject();
            output.name("message");
            // A null message is written as "message": null.
            if (snapErrorResponse.getMessage() == null) {
                output.nullValue();
            } else {
                TypeAdapter<String> adapter = this.messageAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.messageAdapter = adapter;
                }
                adapter.write(output, snapErrorResponse.getMessage());
            }
            output.endObject();
        }

        @Override
        public final SnapErrorResponse read(JsonReader input) throws IOException {
            String string = null;
            // A top-level JSON null reads as a null response.
            if (input.peek() == JsonToken.NULL) {
                input.nextNull();
                return null;
            }
            input.beginObject();
            while (input.hasNext()) {
                String name = input.nextName();
                // A null value is consumed and ignored under any key, including message, so
                // {"message":null} ends in the missing-property error.
                if (input.peek() == JsonToken.NULL) {
                    input.nextNull();
                } else {
                    // Unknown keys are skipped. If message appears twice, the last value wins.
                    if (!name.equals("message")) {
                        input.skipValue();
                    } else {
                        TypeAdapter<String> adapter = this.messageAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(String.class);
                            this.messageAdapter = adapter;
                        }
                        string = adapter.read(input);
                        if (string != null) {
                            continue;
                        } else {
                            throw new NullPointerException("Null message");
                        }
                    }
                }
            }
            input.endObject();
            if (string != null) {
                return new SnapErrorMessageResponseImpl(string);
            }
            // Example: {"code":5} leaves string null, so this exception is thrown.
            throw new IllegalStateException("Missing required properties: message");
        }

        @Override
        public final String toString() {
            return "TypeAdapter(SnapErrorMessageResponse)";
        }
    }

    public SnapErrorMessageResponseImpl(String string) {
        super(string);
    }
}
