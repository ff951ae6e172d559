package breaches

import gz.b_2

/**
 * Same shape as SubscriptionResponse, yet the two types stay distinct.
 */
data class SubscriptionList(
    @b_2("subscriptions")
    val subscriptions: List<Subscription>
) {}
