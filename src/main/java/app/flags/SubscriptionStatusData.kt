/*
 * Groups a subscription status, its expiration info and an offering, any of which may be null.
 */
package app.flags

import subscription.ExpirationInfo
import subscription.SubscriptionStatus

data class SubscriptionStatusData(
    val subscriptionStatus: SubscriptionStatus?,
    val expirationInfo: ExpirationInfo?,
    val offering: CardItemClickHandler?
)
