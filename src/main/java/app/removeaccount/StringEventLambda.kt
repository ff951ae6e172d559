/*
 * Callback that navigates to an ExternalApplication destination built from the received string,
 * passing false as the second argument.
 */
package app.removeaccount

import app.navigation2.Destination

class StringEventLambda(
    val viewModel: RemoveSubscriptionPresenter
) : (String) -> Unit {

    override fun invoke(e: String) {
        viewModel.appNavigator.navigate(Destination.ExternalApplication(e), false)
    }
}
