package breaches

import gz.b_2

/**
 * Mirrors SubscriptionList; its copy and equals never cross types.
 */
data class SubscriptionResponse(
    @b_2("subscriptions")
    val subscriptions: List<Subscription>
)
