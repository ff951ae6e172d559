/*
 * Immutable value implementation of EntitlementState that stores an account state and a feature
 * list. It defines equality, hashing and text over both, delegating to the account state's and
 * list's own methods.
 */
package entitlement2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class EntitlementStateBase extends EntitlementState {
    public final AccountState accountState;
    public final List<String> features;

    /**
     * Both references are stored as given, with no copy, so later changes to the passed list show
     * through getFeatures() and equals.
     */
    public EntitlementStateBase(AccountState accountState, List<String> list) {
        this.accountState = accountState;
        this.features = list;
    }

    @Override // entitlement2.EntitlementState
    @SerializedName("accountState")
    public final AccountState getAccountState() {
        return this.accountState;
    }

    @Override // entitlement2.EntitlementState
    @SerializedName("features")
    public final List<String> getFeatures() {
        return this.features;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EntitlementState) {
            EntitlementState entitlementState = (EntitlementState) obj;
            AccountState accountState = this.accountState;
            // Equality needs equal account states and equal lists; List.equals compares elements
            // in order, so the same features in another order are unequal.
            if (accountState == null ? entitlementState.getAccountState() == null : accountState.equals(entitlementState.getAccountState())) {
                List<String> list = this.features;
                if (list == null ? entitlementState.getFeatures() == null : list.equals(entitlementState.getFeatures())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        AccountState accountState = this.accountState;
        // Same 1000003 mixing as AccountStateBase, but the features hash is XORed in last without
        // a further multiply; a null field adds 0.
        int hashCode = ((accountState == null ? 0 : accountState.hashCode()) ^ 1000003) * 1000003;
        List<String> list = this.features;
        return hashCode ^ (list != null ? list.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("EntitlementState{accountState=");
        sb.append(this.accountState);
        sb.append(", features=");
        sb.append(this.features);
        sb.append("}");
        return sb.toString();
    }
}
