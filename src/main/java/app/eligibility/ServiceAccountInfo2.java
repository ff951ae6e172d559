/*
 * Declares a holder exposing one service account, serialized under the key serviceAccount.
 */
package app.eligibility;

import app.billing2.ServiceAccount;

import com.google.gson.annotations.SerializedName;

abstract public class ServiceAccountInfo2 {
    /**
     * Returns the service account
     */
    @SerializedName("serviceAccount")
    abstract public ServiceAccount getServiceAccount();
}
