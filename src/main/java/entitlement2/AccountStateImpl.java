package entitlement2;

import com.google.gson.Gson;

import fz.w_2;

import java.io.IOException;

import lz.a_2;
import lz.b_2;
import lz.c_2;

/**
 * Adds no state of its own; every field lives in AccountStateBase.
 */
public final class AccountStateImpl extends AccountStateBase {
    public AccountStateImpl(String account, String sku, String category, int revision, long timestamp, long expiration) {
        super(account, sku, category, revision, timestamp, expiration);
    }

    /**
     * Field adapters are fetched from gson on first use and cached in volatile fields. Two threads
     * may both fetch one; each uses the adapter it got, and the last write stays cached.
     */
    public static final class AccountStateAdapter extends w_2<AccountState> {
        /**
         * One string adapter serves account, sku and category. One long adapter serves both
         * timestamp and expiration.
         */
        public volatile w_2<String> stringAdapter;
        public volatile w_2<Integer> integerAdapter;
        public volatile w_2<Long> longAdapter;

        public final Gson gson;

        public AccountStateAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override // fz.w_2
        public final String toString() {
            return "TypeAdapter(AccountState)";
        }

        @Override // fz.w_2
        public final void write(c_2 writer, AccountState object) throws IOException {
            // A null object takes writer.j() and writes no keys.
            if (object == null) {
                writer.j();
                return;
            }
            writer.c();
            writer.h("account");
            if (object.getAccount() == null) {
                writer.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(writer, object.getAccount());
            }
            writer.h("sku");
            if (object.getSku() == null) {
                writer.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(writer, object.getSku());
            }
            writer.h("category");
            if (object.getCategory() == null) {
                writer.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(writer, object.getCategory());
            }
            writer.h("revision");
            w_2<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                integerAdapter = gson.getAdapter(Integer.class);
                this.integerAdapter = integerAdapter;
            }
            integerAdapter.write(writer, Integer.valueOf(object.getRevision()));
            writer.h("timestamp");
            w_2<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
                longAdapter = gson.getAdapter(Long.class);
                this.longAdapter = longAdapter;
            }
            longAdapter.write(writer, Long.valueOf(object.getTimestamp()));
            writer.h("expiration");
            w_2<Long> longAdapter2 = this.longAdapter;
            if (longAdapter2 == null) {
                longAdapter2 = gson.getAdapter(Long.class);
                this.longAdapter = longAdapter2;
            }
            longAdapter2.write(writer, Long.valueOf(object.getExpiration()));
            writer.g();
        }

        @Override // fz.w_2
        public final AccountState read(a_2 reader) throws IOException {
            if (reader.B() == b_2.NULL) {
                reader.W0();
                return null;
            }
            reader.b();
            AccountStateBase.ValueBuilder builder = new AccountStateBase.ValueBuilder();
            while (reader.hasNext()) {
                String name = reader.e0();
                // A field whose value token is b_2.NULL is skipped without touching the builder. A
                // null revision, timestamp or expiration therefore counts as missing, and build()
                // throws.
                if (reader.B() == b_2.NULL) {
                    reader.W0();
                } else {
                    switch (name) {
                        case "account":
                            w_2<String> stringAdapter = this.stringAdapter;
                            if (stringAdapter == null) {
                                stringAdapter = gson.getAdapter(String.class);
                                this.stringAdapter = stringAdapter;
                            }
                            builder.account = stringAdapter.read(reader);
                            break;
                        case "sku":
                            w_2<String> stringAdapter2 = this.stringAdapter;
                            if (stringAdapter2 == null) {
                                stringAdapter2 = gson.getAdapter(String.class);
                                this.stringAdapter = stringAdapter2;
                            }
                            builder.sku = stringAdapter2.read(reader);
                            break;
                        case "category":
                            w_2<String> stringAdapter3 = this.stringAdapter;
                            if (stringAdapter3 == null) {
                                stringAdapter3 = gson.getAdapter(String.class);
                                this.stringAdapter = stringAdapter3;
                            }
                            builder.category = stringAdapter3.read(reader);
                            break;
                        case "revision":
                            w_2<Integer> integerAdapter = this.integerAdapter;
                            if (integerAdapter == null) {
                                integerAdapter = gson.getAdapter(Integer.class);
                                this.integerAdapter = integerAdapter;
                            }
                            builder.revision = integerAdapter.read(reader);
                            // Marks revision as present for build(), even when the value read is
                            // 0.
                            builder.initBits = (byte) (builder.initBits | 0x1);
                            break;
                        case "timestamp":
                            w_2<Long> longAdapter = this.longAdapter;
                            if (longAdapter == null) {
                                longAdapter = gson.getAdapter(Long.class);
                                this.longAdapter = longAdapter;
                            }
                            builder.timestamp = longAdapter.read(reader);
                            builder.initBits = (byte) (builder.initBits | 0x2);
                            break;
                        case "expiration":
                            w_2<Long> longAdapter2 = this.longAdapter;
                            if (longAdapter2 == null) {
                                longAdapter2 = gson.getAdapter(Long.class);
                                this.longAdapter = longAdapter2;
                            }
                            builder.expiration = longAdapter2.read(reader);
                            builder.initBits = (byte) (builder.initBits | 0x4);
                            break;
                        default:
                            reader.G();
                            break;
                    }
                }
            }
            reader.g();
            // Throws IllegalStateException unless revision, timestamp and expiration all appeared
            // with non-null values. Absent strings stay null.
            return builder.build();
        }
    }
}
