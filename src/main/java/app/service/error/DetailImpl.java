/*
 * Concrete Detail plus a Gson TypeAdapter that maps an ErrorCode to and from a JSON object with
 * one "errorcode" string member. Reading a non-null object yields a DetailImpl whatever subclass
 * was written, and writing uses only getErrorCode. The String adapter is taken from the Gson
 * instance on first use and kept in a field for later calls.
 */
package app.service.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DetailImpl extends Detail {
    public DetailImpl(String str) {
        super(str);
    }

    public static final class DetailTypeAdapter extends TypeAdapter<ErrorCode> {
        public volatile TypeAdapter<String> stringAdapter;
        public final Gson gson;

        public DetailTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final ErrorCode read(JsonReader reader) throws IOException {
            // A JSON null for the whole value is consumed and mapped to a null ErrorCode rather
            // than an object.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            String errorCode = null;
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A null member value is consumed and leaves errorCode null, so {"errorcode":null}
                // and {} both give a DetailImpl with a null code.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else if ("errorcode".equals(name)) {
                    TypeAdapter<String> adapter = this.stringAdapter;
                    if (adapter == null) {
                        adapter = this.gson.getAdapter(String.class);
                        this.stringAdapter = adapter;
                    }
                    errorCode = adapter.read(reader);
                } else {
                    // Unknown members are skipped, so extra keys in the payload do not stop
                    // parsing.
                    reader.skipValue();
                }
            }
            reader.endObject();
            return new DetailImpl(errorCode);
        }

        @Override
        public final String toString() {
            return "TypeAdapter(Detail)";
        }

        @Override
        public final void write(JsonWriter writer, ErrorCode detail) throws IOException {
            if (detail == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("errorcode");
            // A null code is written as JSON null under "errorcode" instead of being passed to the
            // String adapter.
            if (detail.getErrorCode() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> adapter = this.stringAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = adapter;
                }
                adapter.write(writer, detail.getErrorCode());
            }
            writer.endObject();
        }
    }
}
