package app.subscription

import app.navigation2.Destination

/**
 * Click handler that opens the unlock-advanced destination.
 */
class OnUnlockAdvancedClickRef(private val receiver: SubscriptionViewModel) : () -> Unit {
    /**
     * The view model is read on each click, so the current navigator is used.
     */
    override fun invoke() {
        receiver.appNavigator.navigate(Destination.PlainScreenThirty.instance, false)
    }
}
