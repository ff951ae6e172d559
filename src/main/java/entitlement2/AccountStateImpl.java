/*
 * Gson serialization for account records: AccountStateImpl is the concrete value class, and its
 * nested AccountStateAdapter turns any AccountState into a JSON object with six keys and reads
 * such an object back. Reading fills an AccountStateBase.ValueBuilder key by key and ends with
 * build(), which throws unless revision, timestamp and expiration all appeared with non-null
 * values. Per-type adapters are fetched from the supplied Gson on first use and cached in volatile
 * fields shared by write and read.
 */
package entitlement2;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class AccountStateImpl extends AccountStateBase {
    /**
     * Passes all six values straight to AccountStateBase; read() creates instances only through
     * ValueBuilder.build().
     */
    public AccountStateImpl(String account, String sku, String category, int revision, long timestamp, long expiration) {
        super(account, sku, category, revision, timestamp, expiration);
    }

    /**
     * Holds the Gson it was built with and uses it only to look up the String, Integer and Long
     * adapters it delegates to.
     */
    public static final class AccountStateAdapter extends TypeAdapter<AccountState> {
        /**
         * Filled lazily; if two threads race, each may fetch an adapter and the last store wins,
         * and volatile makes a stored adapter visible to other threads.
         */
        public volatile TypeAdapter<String> stringAdapter;
        public volatile TypeAdapter<Integer> integerAdapter;
        public volatile TypeAdapter<Long> longAdapter;

        public final Gson gson;

        public AccountStateAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override // com.google.gson.TypeAdapter
        public final String toString() {
            return "TypeAdapter(AccountState)";
        }

        @Override // com.google.gson.TypeAdapter
        public final void write(JsonWriter writer, AccountState object) throws IOException {
            // A null object takes writer.nullValue() and writes no keys.
            if (object == null) {
                writer.nullValue();
                return;
            }
            // Keys are always written in this fixed order, and all six appear; a null string is
            // written as JSON null rather than omitted.
            writer.beginObject();
            writer.name("account");
            if (object.getAccount() == null) {
                writer.nullValue();
            } else {
                // A null getter result skips this lookup entirely, so the String adapter is only
                // fetched once a non-null string needs writing.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(writer, object.getAccount());
            }
            writer.name("sku");
            if (object.getSku() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(writer, object.getSku());
            }
            writer.name("category");
            if (object.getCategory() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(writer, object.getCategory());
            }
            // The three numeric properties are primitives, so they are boxed and always written as
            // numbers, never as null.
            writer.name("revision");
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                integerAdapter = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter;
            }
            integerAdapter.write(writer, Integer.valueOf(object.getRevision()));
            writer.name("timestamp");
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
                longAdapter = gson.getAdapter(Long.class);
                this.longAdapter = longAdapter;
            }
            longAdapter.write(writer, Long.valueOf(object.getTimestamp()));
            writer.name("expiration");
            // timestamp and expiration share the single cached Long adapter, so whichever call
            // runs first fills it for the other.
            TypeAdapter<Long> longAdapter2 = this.longAdapter;
            if (longAdapter2 == null) {
                longAdapter2 = gson.getAdapter(Long.class);
                this.longAdapter = longAdapter2;
            }
            longAdapter2.write(writer, Long.valueOf(object.getExpiration()));
            writer.endObject();
        }

        @Override // com.google.gson.TypeAdapter
        public final AccountState read(JsonReader reader) throws IOException {
            // A JSON null in place of the whole object yields a null AccountState rather than an
            // exception.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            // A fresh builder per call, so state from one read never leaks into the next.
            AccountStateBase.ValueBuilder builder = new AccountStateBase.ValueBuilder();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A field whose value token is JsonToken.NULL is skipped without touching the builder. A
                // null revision, timestamp or expiration therefore counts as missing, and build()
                // throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    // Repeated keys overwrite the earlier value. The string cases set no initBits,
                    // so account, sku and category are optional and stay null when absent.
                    switch (name) {
                        case "account":
                            TypeAdapter<String> stringAdapter = this.stringAdapter;
                            if (stringAdapter == null) {
                                stringAdapter = gson.getAdapter(String.class);
                                this.stringAdapter = stringAdapter;
                            }
                            builder.account = stringAdapter.read(reader);
                            break;
                        case "sku":
                            TypeAdapter<String> stringAdapter2 = this.stringAdapter;
                            if (stringAdapter2 == null) {
                                stringAdapter2 = gson.getAdapter(String.class);
                                this.stringAdapter = stringAdapter2;
                            }
                            builder.sku = stringAdapter2.read(reader);
                            break;
                        case "category":
                            TypeAdapter<String> stringAdapter3 = this.stringAdapter;
                            if (stringAdapter3 == null) {
                                stringAdapter3 = gson.getAdapter(String.class);
                                this.stringAdapter = stringAdapter3;
                            }
                            builder.category = stringAdapter3.read(reader);
                            break;
                        case "revision":
                            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
                            if (integerAdapter == null) {
                                integerAdapter = gson.getAdapter(Integer.class);
                                this.integerAdapter = integerAdapter;
                            }
                            builder.revision = integerAdapter.read(reader);
                            // Marks revision as present; OR keeps bits already set by timestamp or
                            // expiration.
                            builder.initBits = (byte) (builder.initBits | 0x1);
                            break;
                        case "timestamp":
                            TypeAdapter<Long> longAdapter = this.longAdapter;
                            if (longAdapter == null) {
                                longAdapter = gson.getAdapter(Long.class);
                                this.longAdapter = longAdapter;
                            }
                            builder.timestamp = longAdapter.read(reader);
                            builder.initBits = (byte) (builder.initBits | 0x2);
                            break;
                        case "expiration":
                            TypeAdapter<Long> longAdapter2 = this.longAdapter;
                            if (longAdapter2 == null) {
                                longAdapter2 = gson.getAdapter(Long.class);
                                this.longAdapter = longAdapter2;
                            }
                            builder.expiration = longAdapter2.read(reader);
                            builder.initBits = (byte) (builder.initBits | 0x4);
                            break;
                        // Unknown keys are consumed whole, nested objects included, so the reader
                        // stays positioned on the next name.
                        default:
                            reader.skipValue();
                            break;
                    }
                }
            }
            reader.endObject();
            // The object is closed before build runs, so the reader is already past it even when
            // build throws. For {"account":"a","revision":3}, initBits is 0x1 and build throws
            // "Missing required properties: timestamp expiration".
            return builder.build();
        }
    }
}
