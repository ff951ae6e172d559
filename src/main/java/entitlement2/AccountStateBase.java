/*
 * Immutable value implementation of AccountState: the constructor fills six final fields, the
 * getters return them, and equals, hashCode and toString cover all six. The nested ValueBuilder
 * collects the fields one at a time during JSON reading. Its build() refuses to create an
 * AccountStateImpl until revision, timestamp and expiration have each been set.
 */
package entitlement2;

import com.google.gson.annotations.SerializedName;

public abstract class AccountStateBase extends AccountState {
    public final String account;
    public final String sku;
    public final String category;
    public final int revision;
    public final long timestamp;
    public final long expiration;

    /**
     * Arguments are positional in the order account, sku, category, revision, timestamp,
     * expiration; any of the three strings may be null.
     */
    public AccountStateBase(String str, String str2, String str3, int i, long j, long j2) {
        this.account = str;
        this.sku = str2;
        this.category = str3;
        this.revision = i;
        this.timestamp = j;
        this.expiration = j2;
    }

    @Override // entitlement2.AccountState
    @SerializedName("account")
    public final String getAccount() {
        return this.account;
    }

    @Override // entitlement2.AccountState
    @SerializedName("category")
    public final String getCategory() {
        return this.category;
    }

    @Override // entitlement2.AccountState
    @SerializedName("expiration")
    public final long getExpiration() {
        return this.expiration;
    }

    @Override // entitlement2.AccountState
    @SerializedName("revision")
    public final int getRevision() {
        return this.revision;
    }

    @Override // entitlement2.AccountState
    @SerializedName("sku")
    public final String getSku() {
        return this.sku;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the other object's getters, so any AccountState subclass with equal
        // field values counts as equal; a null string matches only null.
        if (obj instanceof AccountState) {
            AccountState accountState = (AccountState) obj;
            String str = this.account;
            if (str == null ? accountState.getAccount() == null : str.equals(accountState.getAccount())) {
                String str2 = this.sku;
                if (str2 == null ? accountState.getSku() == null : str2.equals(accountState.getSku())) {
                    String str3 = this.category;
                    if (str3 == null ? accountState.getCategory() == null : str3.equals(accountState.getCategory())) {
                        if (this.revision == accountState.getRevision() && this.timestamp == accountState.getTimestamp() && this.expiration == accountState.getExpiration()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override // entitlement2.AccountState
    @SerializedName("timestamp")
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Mixes the fields in the order account, sku, category, revision, timestamp, expiration. Each
     * step XORs in the next part and multiplies by 1000003 with int wraparound, except expiration,
     * which is XORed in last with no multiply. A null string adds 0.
     */
    @Override
    public final int hashCode() {
        String str = this.account;
        int i = 0;
        int hashCode = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
        String str2 = this.sku;
        int hashCode2 = (hashCode ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.category;
        if (str3 != null) {
            i = str3.hashCode();
        }
        // Each long folds to an int by XORing its high and low halves, so a timestamp of
        // 4294967297 (0x100000001) contributes 0.
        long j = this.timestamp;
        long j2 = this.expiration;
        return (int) (j2 ^ (j2 >>> 32)) ^ (((((hashCode2 ^ i) * 1000003 ^ this.revision) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AccountState{account=");
        sb.append(this.account);
        sb.append(", sku=");
        sb.append(this.sku);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", expiration=");
        sb.append(this.expiration);
        sb.append("}");
        return sb.toString();
    }

    public static final class ValueBuilder extends AccountState.Builder {
        public String account;
        /**
         * Bit mask of which primitive fields have been set: 0x1 revision, 0x2 timestamp, 0x4
         * expiration; the string fields have no bit and may stay null.
         */
        public byte initBits;
        public String sku;
        public String category;
        public int revision;
        public long timestamp;
        public long expiration;

        public final AccountStateImpl build() {
            // All three bits set (0x7) is the only path that returns an object. Otherwise every
            // missing name goes into the exception message, so initBits 0x5 gives "Missing
            // required properties: timestamp".
            if (initBits == 0x7) {
                return new AccountStateImpl(account, sku, category, revision, timestamp, expiration);
            }
            StringBuilder sb = new StringBuilder();
            if ((initBits & 0x1) == 0) {
                sb.append(" revision");
            }
            if ((initBits & 0x2) == 0) {
                sb.append(" timestamp");
            }
            if ((initBits & 0x4) == 0) {
                sb.append(" expiration");
            }
            throw new IllegalStateException("Missing required properties:" + sb);
        }
    }
}
