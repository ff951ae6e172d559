/*
 * Gson serialization for entitlement records: EntitlementStateImpl is the concrete value class,
 * and its nested EntitlementStateAdapter writes an EntitlementState as a two-key JSON object and
 * reads one back. The account state is delegated to whatever adapter the supplied Gson returns for
 * AccountState, and the features to Gson's List<String> adapter. Both adapters are looked up on
 * first use and cached. Unlike account reading, no key is required.
 */
package entitlement2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.List;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class EntitlementStateImpl extends EntitlementStateBase {
    /**
     * Takes a raw List, so the compiler does not check that its elements are strings.
     */
    public EntitlementStateImpl(AccountState accountState, List features) {
        super(accountState, features);
    }

    public static final class EntitlementStateAdapter extends TypeAdapter<EntitlementState> {
        public volatile TypeAdapter<AccountState> accountStateAdapter;
        /**
         * Cached lazily like accountStateAdapter; the List<String> lookup needs a TypeToken
         * because generic element types are erased at run time.
         */
        public volatile TypeAdapter<List<String>> featuresAdapter;

        public final Gson gson;

        public EntitlementStateAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override // com.google.gson.TypeAdapter
        public final String toString() {
            return "TypeAdapter(EntitlementState)";
        }

        @Override // com.google.gson.TypeAdapter
        public final void write(JsonWriter writer, EntitlementState object) throws IOException {
            // A null record becomes JSON null; otherwise both keys are always written,
            // accountState first, with JSON null for a null value.
            if (object == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("accountState");
            if (object.getAccountState() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<AccountState> accountStateAdapter = this.accountStateAdapter;
                if (accountStateAdapter == null) {
                    accountStateAdapter = gson.getAdapter(AccountState.class);
                    this.accountStateAdapter = accountStateAdapter;
                }
                accountStateAdapter.write(writer, object.getAccountState());
            }
            writer.name("features");
            if (object.getFeatures() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<List<String>> featuresAdapter = this.featuresAdapter;
                if (featuresAdapter == null) {
                    // TypeToken.getParameterized builds the List<String> type at run time; Gson
                    // returns TypeAdapter<?> for it, hence the unchecked cast.
                    featuresAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                    this.featuresAdapter = featuresAdapter;
                }
                featuresAdapter.write(writer, object.getFeatures());
            }
            writer.endObject();
        }

        @Override // com.google.gson.TypeAdapter
        public final EntitlementState read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            // Both start null and stay null when their key is absent or holds JSON null, so an
            // empty object {} reads as an EntitlementStateImpl with two null fields.
            AccountState accountState = null;
            List features = null;
            // Repeated keys overwrite earlier values, and unknown keys go to reader.skipValue().
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    switch (name) {
                        case "accountState":
                            TypeAdapter<AccountState> accountStateAdapter = this.accountStateAdapter;
                            if (accountStateAdapter == null) {
                                accountStateAdapter = gson.getAdapter(AccountState.class);
                                this.accountStateAdapter = accountStateAdapter;
                            }
                            // Any exception from the nested AccountState read passes out of this
                            // method, since nothing here catches it.
                            accountState = accountStateAdapter.read(reader);
                            break;
                        case "features":
                            TypeAdapter<List<String>> featuresAdapter = this.featuresAdapter;
                            if (featuresAdapter == null) {
                                featuresAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                                this.featuresAdapter = featuresAdapter;
                            }
                            features = featuresAdapter.read(reader);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
            }
            reader.endObject();
            // No field check happens before construction, unlike ValueBuilder.build().
            return new EntitlementStateImpl(accountState, features);
        }
    }
}
