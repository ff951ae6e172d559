/*
 * Wraps a required ServiceAccount as an immutable value. Equality, hash and text all delegate to
 * that one object, and equals accepts any ServiceAccountInfo2 whose getServiceAccount is equal.
 */
package app.eligibility;

import app.billing2.ServiceAccount;
import com.google.gson.annotations.SerializedName;

public abstract class ServiceAccountInfo extends ServiceAccountInfo2 {
    public final ServiceAccount serviceAccount;

    public ServiceAccountInfo(ServiceAccount serviceAccount) {
        if (serviceAccount == null) {
            throw new NullPointerException("Null serviceAccount");
        }
        this.serviceAccount = serviceAccount;
    }

    @Override // app.eligibility.ServiceAccountInfo2
    @SerializedName("serviceAccount")
    public final ServiceAccount getServiceAccount() {
        return this.serviceAccount;
    }

    @Override
    public final String toString() {
        return "ServiceAccountInfo{serviceAccount=" + this.serviceAccount + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ServiceAccountInfo2) {
            return this.serviceAccount.equals(((ServiceAccountInfo2) obj).getServiceAccount());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the account's own hash XORed with 1000003, so it stays consistent with
        // equals as long as ServiceAccount's equals and hashCode agree.
        return this.serviceAccount.hashCode() ^ 1000003;
    }
}
