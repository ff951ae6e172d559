/*
 * Callback that sends EligibilityState.Ineligible to the subscription view model when invoked.
 */
package app.subscription

class SendSecondaryActionEvent(private val viewModel: SubscriptionViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.sendEvent(EligibilityState.Ineligible.INSTANCE)
    }
}
