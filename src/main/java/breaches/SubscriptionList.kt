/*
 * Gson model wrapping a "subscriptions" array of Subscription entries.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class SubscriptionList(
    @SerializedName("subscriptions")
    val subscriptions: List<Subscription>
) {}
