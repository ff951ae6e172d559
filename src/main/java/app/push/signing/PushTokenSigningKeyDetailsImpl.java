/*
 * Concrete push-token signing-key details, plus a Gson TypeAdapter that converts them to and from
 * a JSON object with pushTokenHash, signingKey and expiration. The constructor only forwards to
 * the value base class, which rejects null strings. The adapter caches the String and Long
 * adapters it gets from the Gson instance it was built with, and writes all three names in a fixed
 * order. When reading, it skips unknown names and JSON nulls, then fails with one exception that
 * names every required property left unset.
 */
package app.push.signing;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PushTokenSigningKeyDetailsImpl extends PushTokenSigningKeyDetailsValue {

    public PushTokenSigningKeyDetailsImpl(String pushTokenHash, String signingKey, long value) {
        super(pushTokenHash, signingKey, value);
    }

    public static final class PushTokenSigningKeyDetailsTypeAdapter extends TypeAdapter {

        public final Gson gson;
        /**
         * Fetched lazily on first use and kept for later calls; volatile so that a value stored by
         * one thread is seen by others. The string adapter is shared by both string fields and by
         * both read and write.
         */
        public volatile TypeAdapter<String> string_adapter;
        public volatile TypeAdapter<Long> long_adapter;

        public PushTokenSigningKeyDetailsTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void write(JsonWriter jsonWriter, Object value) throws IOException {
            PushTokenSigningKeyDetails object = (PushTokenSigningKeyDetails) value;
            // A null value becomes a JSON null rather than an object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("pushTokenHash");
            // A null hash is written as JSON null; the read side would then report it as a missing
            // property.
            if (object.getPushTokenHash() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> str1_adapter = this.string_adapter;
                if (str1_adapter == null) {
                    str1_adapter = this.gson.getAdapter(String.class);
                    this.string_adapter = str1_adapter;
                }
                str1_adapter.write(jsonWriter, object.getPushTokenHash());
            }
            jsonWriter.name("signingKey");
            if (object.getSigningKey() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> str1_adapter = this.string_adapter;
                if (str1_adapter == null) {
                    str1_adapter = this.gson.getAdapter(String.class);
                    this.string_adapter = str1_adapter;
                }
                str1_adapter.write(jsonWriter, object.getSigningKey());
            }
            // expiration is always written because its getter returns a primitive long, which is
            // boxed for the Long adapter.
            jsonWriter.name("expiration");
            TypeAdapter<Long> long1_adapter = this.long_adapter;
            if (long1_adapter == null) {
                long1_adapter = this.gson.getAdapter(Long.class);
                this.long_adapter = long1_adapter;
            }
            long1_adapter.write(jsonWriter, object.getExpirationTime());
            jsonWriter.endObject();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object read(JsonReader jsonReader) throws IOException {
            // Bit 0 records whether expiration was seen, since a primitive long has no null to
            // mark absence and a default of 0 could not be told apart from a real zero.
            int _bitSet0 = 0;

            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String pushTokenHash = null;
            String signingKey = null;
            long expirationTime = 0;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // A JSON null for any name is consumed and skipped, so that property counts as
                // missing below; this also keeps the Long read from ever unboxing a null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (name) {
                    case "pushTokenHash": {
                        TypeAdapter<String> str_adapter = this.string_adapter;
                        if (str_adapter == null) {
                            str_adapter = this.gson.getAdapter(String.class);
                            this.string_adapter = str_adapter;
                        }
                        pushTokenHash = str_adapter.read(jsonReader);
                        // Rejects a null coming back from the String adapter even though the token
                        // was not JSON null.
                        if (pushTokenHash == null) {
                            throw new NullPointerException("Null pushTokenHash");
                        }
                        continue;
                    }
                    case "signingKey": {
                        TypeAdapter<String> str_adapter = this.string_adapter;
                        if (str_adapter == null) {
                            str_adapter = this.gson.getAdapter(String.class);
                            this.string_adapter = str_adapter;
                        }
                        signingKey = str_adapter.read(jsonReader);
                        if (signingKey == null) {
                            throw new NullPointerException("Null signingKey");
                        }
                        continue;
                    }
                    case "expiration": {
                        TypeAdapter<Long> longtypeAdapter = this.long_adapter;
                        if (longtypeAdapter == null) {
                            longtypeAdapter = this.gson.getAdapter(Long.class);
                            this.long_adapter = longtypeAdapter;
                        }
                        expirationTime = longtypeAdapter.read(jsonReader);
                        _bitSet0 |= 1 << 0;
                        continue;
                    }
                    // An unknown name has its value skipped so the reader stays positioned at the
                    // next name.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            long expirationTime1 = expirationTime;
            boolean missing = false;
            StringBuilder missingProperties = new StringBuilder();

            // Collects every absent property before failing, e.g. input {"signingKey":"k"} ends in
            // IllegalStateException with the message "Missing required properties: pushTokenHash
            // expirationTime".
            if (pushTokenHash == null) {
                missingProperties.append(" pushTokenHash");
                missing = true;
            }
            if (signingKey == null) {
                missingProperties.append(" signingKey");
                missing = true;
            }
            if ((_bitSet0 & 1 << 0) == 0) {
                missingProperties.append(" expirationTime");
                missing = true;
            }
            if (missing) {
                throw new IllegalStateException("Missing required properties:" + missingProperties);
            }
            return new PushTokenSigningKeyDetailsImpl(pushTokenHash, signingKey, expirationTime1);
        }

        @Override
        public String toString() {
            return "TypeAdapter(PushTokenSigningKeyDetails)";
        }
    }
}
