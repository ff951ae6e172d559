/*
 * Immutable holder of the three signing-key fields, with equality, hashing and a text form built
 * over all three. Any PushTokenSigningKeyDetails whose getters return equal values counts as
 * equal, whatever its concrete class.
 */
package app.push.signing;

import com.google.gson.annotations.SerializedName;

public abstract class PushTokenSigningKeyDetailsValue extends PushTokenSigningKeyDetails {

    public final String pushTokenHash;
    public final String signingKey;
    public final long expirationTime;

    /**
     * Rejects a null hash or key with NullPointerException, so equals and hashCode can dereference
     * both fields without checks.
     */
    public PushTokenSigningKeyDetailsValue(String pushTokenHash, String signingKey, long expirationTime) {
        if (pushTokenHash == null) {
            throw new NullPointerException("Null pushTokenHash");
        }
        this.pushTokenHash = pushTokenHash;
        if (signingKey == null) {
            throw new NullPointerException("Null signingKey");
        }
        this.signingKey = signingKey;
        this.expirationTime = expirationTime;
    }

    @Override
    @SerializedName("pushTokenHash")
    public final String getPushTokenHash() {
        return pushTokenHash;
    }

    @Override
    @SerializedName("signingKey")
    public final String getSigningKey() {
        return signingKey;
    }

    @Override
    @SerializedName("expiration")
    public final long getExpirationTime() {
        return expirationTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the other object's getters; null or an unrelated type falls through to
        // false.
        if (o instanceof PushTokenSigningKeyDetails) {
            PushTokenSigningKeyDetails that = (PushTokenSigningKeyDetails) o;
            return pushTokenHash.equals(that.getPushTokenHash())
                    && signingKey.equals(that.getSigningKey())
                    && expirationTime == that.getExpirationTime();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and, for each field, multiplies by 1000003 then XORs in its hash. The long
        // is folded to an int by XORing its high and low halves, e.g. 2^32+5 gives 1 ^ (2^32+5),
        // whose low 32 bits are 4.
        int h = 1;
        h *= 1000003;
        h ^= pushTokenHash.hashCode();
        h *= 1000003;
        h ^= signingKey.hashCode();
        h *= 1000003;
        h ^= (int) ((expirationTime >>> 32) ^ expirationTime);
        return h;
    }

    @Override
    public final String toString() {
        return "PushTokenSigningKeyDetails{pushTokenHash=" + pushTokenHash
                + ", signingKey=" + signingKey
                + ", expirationTime=" + expirationTime
                + "}";
    }
}
