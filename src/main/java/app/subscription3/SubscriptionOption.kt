/*
 * Sealed set of choices shown in the change-subscription list, each with a display name and a rate
 * string. When over it needs no else branch.
 */
package app.subscription3

sealed class SubscriptionOption(
    open val displayName: String,
    open val rate: String
) {

    /**
     * Passes an empty rate, so the adapter shows no rate text and adds no rate to the spoken
     * description.
     */
    data class Remove(
        override val displayName: String
    ) : SubscriptionOption(displayName, "")

    data class Downgrade(
        override val displayName: String,
        override val rate: String
    ) : SubscriptionOption(displayName, rate)

    data class StickWithAdvance(
        override val displayName: String,
        override val rate: String
    ) : SubscriptionOption(displayName, rate)
}
