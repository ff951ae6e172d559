/*
 * Abstract pairing of one AccountState with a list of feature strings, keyed by @SerializedName.
 */
package entitlement2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class EntitlementState {
    @SerializedName("features")
    public abstract List<String> getFeatures();

    @SerializedName("accountState")
    public abstract AccountState getAccountState();
}
