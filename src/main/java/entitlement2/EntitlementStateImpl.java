package entitlement2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fz.w_2;

import java.io.IOException;
import java.util.List;

import lz.a_2;
import lz.b_2;
import lz.c_2;

public final class EntitlementStateImpl extends EntitlementStateBase {
    /**
     * Takes a raw List; the adapter below supplies a List<String>.
     */
    public EntitlementStateImpl(AccountState accountState, List features) {
        super(accountState, features);
    }

    /**
     * Uses the same lazy, volatile adapter caching as AccountStateAdapter.
     */
    public static final class EntitlementStateAdapter extends w_2<EntitlementState> {
        public volatile w_2<AccountState> accountStateAdapter;
        public volatile w_2<List<String>> featuresAdapter;

        public final Gson gson;

        public EntitlementStateAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override // fz.w_2
        public final String toString() {
            return "TypeAdapter(EntitlementState)";
        }

        @Override // fz.w_2
        public final void write(c_2 writer, EntitlementState object) throws IOException {
            if (object == null) {
                writer.j();
                return;
            }
            writer.c();
            writer.h("accountState");
            if (object.getAccountState() == null) {
                writer.j();
            } else {
                w_2<AccountState> accountStateAdapter = this.accountStateAdapter;
                if (accountStateAdapter == null) {
                    // The nested adapter comes from gson, so account states are written by
                    // whatever gson returns for AccountState.class.
                    accountStateAdapter = gson.getAdapter(AccountState.class);
                    this.accountStateAdapter = accountStateAdapter;
                }
                accountStateAdapter.write(writer, object.getAccountState());
            }
            writer.h("features");
            if (object.getFeatures() == null) {
                writer.j();
            } else {
                w_2<List<String>> featuresAdapter = this.featuresAdapter;
                if (featuresAdapter == null) {
                    // getParameterized builds the List<String> type at runtime, so the adapter
                    // comes back untyped and needs this cast. Elements are handled as String.
                    featuresAdapter = (w_2<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                    this.featuresAdapter = featuresAdapter;
                }
                featuresAdapter.write(writer, object.getFeatures());
            }
            writer.g();
        }

        @Override // fz.w_2
        public final EntitlementState read(a_2 reader) throws IOException {
            if (reader.B() == b_2.NULL) {
                reader.W0();
                return null;
            }
            reader.b();
            AccountState accountState = null;
            List features = null;
            // Repeated keys overwrite earlier values, and unknown keys go to reader.G().
            while (reader.hasNext()) {
                String name = reader.e0();
                if (reader.B() == b_2.NULL) {
                    reader.W0();
                } else {
                    switch (name) {
                        case "accountState":
                            w_2<AccountState> accountStateAdapter = this.accountStateAdapter;
                            if (accountStateAdapter == null) {
                                accountStateAdapter = gson.getAdapter(AccountState.class);
                                this.accountStateAdapter = accountStateAdapter;
                            }
                            accountState = accountStateAdapter.read(reader);
                            break;
                        case "features":
                            w_2<List<String>> featuresAdapter = this.featuresAdapter;
                            if (featuresAdapter == null) {
                                featuresAdapter = (w_2<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                                this.featuresAdapter = featuresAdapter;
                            }
                            features = featuresAdapter.read(reader);
                            break;
                        default:
                            reader.G();
                            break;
                    }
                }
            }
            reader.g();
            return new EntitlementStateImpl(accountState, features);
        }
    }
}
