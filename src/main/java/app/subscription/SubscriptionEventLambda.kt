/*
 * Dials a fixed number through the view model's phone dialer when invoked.
 */
package app.subscription

class SubscriptionEventLambda(private val viewModel: SubscriptionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.appUtils.dialPhoneNumber("611")
    }
}
