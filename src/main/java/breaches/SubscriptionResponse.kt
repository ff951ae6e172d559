/*
 * Reads the same "subscriptions" JSON shape as SubscriptionList, declared as a separate type.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(
    @SerializedName("subscriptions")
    val subscriptions: List<Subscription>
)
