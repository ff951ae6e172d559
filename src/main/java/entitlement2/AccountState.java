/*
 * Abstract, read-only shape of one account record with six properties; each getter's
 * @SerializedName key is the same JSON name that AccountStateImpl's adapter writes and reads.
 */
package entitlement2;

import com.google.gson.annotations.SerializedName;

public abstract class AccountState {

    public static abstract class Builder {
    }

    @SerializedName("account")
    public abstract String getAccount();

    @SerializedName("category")
    public abstract String getCategory();

    @SerializedName("expiration")
    public abstract long getExpiration();

    @SerializedName("revision")
    public abstract int getRevision();

    @SerializedName("sku")
    public abstract String getSku();

    @SerializedName("timestamp")
    public abstract long getTimestamp();
}
