/*
 * Supplies the concrete token class and a Gson TypeAdapter that converts it to and from a JSON
 * object with the keys access_token, expires_in, refresh_token, token_type and timestamp. The
 * adapter fetches Gson's String and Long adapters on first use and caches them in volatile fields
 * shared across calls. Reading gathers values into locals, skips unknown keys and JSON nulls, and
 * constructs an AccessTokenInfoValue only once the object is closed and all four required values
 * were seen.
 */
package app.auth.token;

import app.animation.Messages;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AccessTokenInfoValue extends AccessTokenInfoBase {
    /**
     * Adds no state; all null checks happen in the superclass constructor.
     */
    public AccessTokenInfoValue(String accessToken, String expiresIn, String refreshToken, String tokenType, Long timestamp) {
        super(accessToken, expiresIn, refreshToken, tokenType, timestamp);
    }

    /**
     * Typed as TypeAdapter<Object>, so write casts its argument to AccessTokenInfo and passing any
     * other type fails with a ClassCastException.
     */
    public static final class AccessTokenInfoTypeAdapter extends TypeAdapter<Object> {
        /**
         * Filled lazily from the Gson instance; if two threads both see null, each looks up the
         * adapter and stores it, which only repeats the lookup.
         */
        public volatile TypeAdapter<String> stringAdapter;
        public volatile TypeAdapter<Long> longAdapter;
        /**
         * The Gson instance that supplies the String and Long adapters; it is used only for
         * getAdapter.
         */
        public final Gson serviceLocator;

        public AccessTokenInfoTypeAdapter(Gson gson) {
            this.serviceLocator = gson;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Object o) throws IOException {
            // Casting null succeeds, so the null check below still runs and writes a JSON null for
            // a missing record.
            AccessTokenInfo object = (AccessTokenInfo) o;
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are always written in this order, and each is present even when its value is
            // null; for example, a token with no timestamp ends with "timestamp":null.
            jsonWriter.beginObject();
            jsonWriter.name("access_token");
            if (object.getAccessToken() == null) {
                jsonWriter.nullValue();
            } else {
                // The same lazy lookup is repeated for every field; the first field that needs the
                // adapter stores it for the rest.
                TypeAdapter<String> adapter = this.stringAdapter;
                if (adapter == null) {
                    adapter = this.serviceLocator.getAdapter(String.class);
                    this.stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getAccessToken());
            }
            jsonWriter.name("expires_in");
            if (object.getExpiresIn() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = this.stringAdapter;
                if (adapter == null) {
                    adapter = this.serviceLocator.getAdapter(String.class);
                    this.stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getExpiresIn());
            }
            jsonWriter.name("refresh_token");
            if (object.getRefreshToken() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = this.stringAdapter;
                if (adapter == null) {
                    adapter = this.serviceLocator.getAdapter(String.class);
                    this.stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getRefreshToken());
            }
            jsonWriter.name("token_type");
            if (object.getTokenType() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = this.stringAdapter;
                if (adapter == null) {
                    adapter = this.serviceLocator.getAdapter(String.class);
                    this.stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getTokenType());
            }
            jsonWriter.name("timestamp");
            if (object.getTimestamp() == null) {
                jsonWriter.nullValue();
            } else {
                // Timestamp is the only field that uses the Long adapter, which is cached
                // separately.
                TypeAdapter<Long> adapter = this.longAdapter;
                if (adapter == null) {
                    adapter = this.serviceLocator.getAdapter(Long.class);
                    this.longAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getTimestamp());
            }
            jsonWriter.endObject();
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null yields a null record instead of an exception.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Locals start as null, so a key that never appears is detected as missing after the
            // loop.
            String accessToken = null;
            String expiresIn = null;
            String refreshToken = null;
            String tokenType = null;
            Long timestamp = null;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // A null value is consumed and ignored, leaving that local unset; for a required
                // key this surfaces later as a missing property rather than as a
                // NullPointerException.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else {
                    // Maps each required key to a slot; the numbering differs from the write order
                    // but only links the two switches. Any other key, including timestamp, keeps
                    // -1 and lands in the default branch.
                    int fieldIndex = -1;
                    switch (name) {
                        case "access_token":
                            fieldIndex = 0;
                            break;
                        case "refresh_token":
                            fieldIndex = 1;
                            break;
                        case "expires_in":
                            fieldIndex = 2;
                            break;
                        case "token_type":
                            fieldIndex = 3;
                            break;
                        default:
                            break;
                    }
                    switch (fieldIndex) {
                        case 0:
                            TypeAdapter<String> accessTokenAdapter = this.stringAdapter;
                            if (accessTokenAdapter == null) {
                                accessTokenAdapter = this.serviceLocator.getAdapter(String.class);
                                this.stringAdapter = accessTokenAdapter;
                            }
                            // If a key repeats, each occurrence overwrites the previous value, so
                            // the last one wins.
                            String readAccessToken = accessTokenAdapter.read(jsonReader);
                            accessToken = readAccessToken;
                            // The JSON null case was already excluded, so this fires only if the
                            // String adapter itself returns null for a non-null token.
                            if (readAccessToken == null) {
                                throw new NullPointerException("Null accessToken");
                            }
                            break;
                        case 1:
                            TypeAdapter<String> refreshTokenAdapter = this.stringAdapter;
                            if (refreshTokenAdapter == null) {
                                refreshTokenAdapter = this.serviceLocator.getAdapter(String.class);
                                this.stringAdapter = refreshTokenAdapter;
                            }
                            String readRefreshToken = refreshTokenAdapter.read(jsonReader);
                            refreshToken = readRefreshToken;
                            if (readRefreshToken == null) {
                                throw new NullPointerException("Null refreshToken");
                            }
                            break;
                        case 2:
                            TypeAdapter<String> expiresInAdapter = this.stringAdapter;
                            if (expiresInAdapter == null) {
                                expiresInAdapter = this.serviceLocator.getAdapter(String.class);
                                this.stringAdapter = expiresInAdapter;
                            }
                            String readExpiresIn = expiresInAdapter.read(jsonReader);
                            expiresIn = readExpiresIn;
                            if (readExpiresIn == null) {
                                throw new NullPointerException("Null expiresIn");
                            }
                            break;
                        case 3:
                            TypeAdapter<String> tokenTypeAdapter = this.stringAdapter;
                            if (tokenTypeAdapter == null) {
                                tokenTypeAdapter = this.serviceLocator.getAdapter(String.class);
                                this.stringAdapter = tokenTypeAdapter;
                            }
                            String readTokenType = tokenTypeAdapter.read(jsonReader);
                            tokenType = readTokenType;
                            if (readTokenType == null) {
                                throw new NullPointerException("Null tokenType");
                            }
                            break;
                        default:
                            // Timestamp is optional and is not checked for null; any other unknown
                            // key has its value skipped so the reader stays positioned on the next
                            // name.
                            if ("timestamp".equals(name)) {
                                TypeAdapter<Long> timestampAdapter = this.longAdapter;
                                if (timestampAdapter == null) {
                                    timestampAdapter = this.serviceLocator.getAdapter(Long.class);
                                    this.longAdapter = timestampAdapter;
                                }
                                timestamp = timestampAdapter.read(jsonReader);
                            } else {
                                jsonReader.skipValue();
                            }
                            break;
                    }
                }
            }
            // Required values are checked only after the whole object is consumed, so the reader
            // has moved past the object even when the record is rejected.
            jsonReader.endObject();
            if (accessToken == null || expiresIn == null || refreshToken == null || tokenType == null) {
                // Lists every missing name, each after a space; for
                // {"access_token":"a","expires_in":null,"token_type":"t"} it holds " expiresIn
                // refreshToken", which is passed with the prefix to Messages.concat for the
                // exception message.
                StringBuilder missing = new StringBuilder();
                if (accessToken == null) {
                    missing.append(" accessToken");
                }
                if (expiresIn == null) {
                    missing.append(" expiresIn");
                }
                if (refreshToken == null) {
                    missing.append(" refreshToken");
                }
                if (tokenType == null) {
                    missing.append(" tokenType");
                }
                throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
            }
            // The constructor checks the four values again, but they are known to be non-null
            // here.
            return new AccessTokenInfoValue(accessToken, expiresIn, refreshToken, tokenType, timestamp);
        }

        @Override
        public final String toString() {
            return "TypeAdapter(AccessTokenInfo)";
        }
    }
}
