/*
 * Callback that sends EligibilityState.Unknown to the subscription view model when invoked.
 */
package app.subscription

class SendPrimaryActionEvent(private val viewModel: SubscriptionViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.sendEvent(EligibilityState.Unknown.INSTANCE)
    }
}
