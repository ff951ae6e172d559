/*
 * Concrete Fault plus a Gson TypeAdapter for Fault2 values as JSON objects with "faultstring" and
 * "detail" members. The detail member is handed to whatever adapter the Gson instance returns for
 * ErrorCode, so the nested object's format is set by that adapter. That adapter and the String
 * adapter are fetched lazily and kept in volatile fields shared by read and write. Reading accepts
 * members in any order and builds a FaultImpl; writing emits faultstring first, then detail.
 */
package app.service.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FaultImpl extends Fault {
    public FaultImpl(String str, ErrorCode errorCode) {
        super(str, errorCode);
    }

    public static final class FaultTypeAdapter extends TypeAdapter<Fault2> {
        /**
         * Looked up from gson on first use by either read or write and reused afterwards.
         */
        public volatile TypeAdapter<ErrorCode> detailAdapter;
        public volatile TypeAdapter<String> stringAdapter;
        public final Gson gson;

        public FaultTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final Fault2 read(JsonReader reader) throws IOException {
            // A JSON null for the whole value gives a null Fault2.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            String faultString = null;
            ErrorCode errorCode = null;
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A null member is consumed and leaves the matching local null, the same outcome
                // as the member being absent.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else if ("detail".equals(name)) {
                    TypeAdapter<ErrorCode> adapter = this.detailAdapter;
                    if (adapter == null) {
                        adapter = this.gson.getAdapter(ErrorCode.class);
                        this.detailAdapter = adapter;
                    }
                    errorCode = adapter.read(reader);
                } else if ("faultstring".equals(name)) {
                    TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                    if (stringTypeAdapter == null) {
                        stringTypeAdapter = this.gson.getAdapter(String.class);
                        this.stringAdapter = stringTypeAdapter;
                    }
                    faultString = stringTypeAdapter.read(reader);
                } else {
                    // Other members are skipped so unknown keys are tolerated.
                    reader.skipValue();
                }
            }
            reader.endObject();
            // If the same key appears twice the later value wins, since each read overwrites the
            // local.
            return new FaultImpl(faultString, errorCode);
        }

        @Override
        public final String toString() {
            return "TypeAdapter(Fault)";
        }

        @Override
        public final void write(JsonWriter writer, Fault2 fault) throws IOException {
            if (fault == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("faultstring");
            // Null parts are written as JSON null instead of being handed to the String or
            // ErrorCode adapter.
            if (fault.getFaultString() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> adapter = this.stringAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = adapter;
                }
                adapter.write(writer, fault.getFaultString());
            }
            writer.name("detail");
            if (fault.getDetail() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<ErrorCode> detailTypeAdapter = this.detailAdapter;
                if (detailTypeAdapter == null) {
                    detailTypeAdapter = this.gson.getAdapter(ErrorCode.class);
                    this.detailAdapter = detailTypeAdapter;
                }
                detailTypeAdapter.write(writer, fault.getDetail());
            }
            writer.endObject();
        }
    }
}
