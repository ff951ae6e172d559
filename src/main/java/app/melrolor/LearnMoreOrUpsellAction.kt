/*
 * Click action for the whole description block. It opens the learn-more page through
 * subscribeToLearnMore when connected, and sets the always-allow-contacts state when offline.
 */
package app.melrolor

import android.content.Context
import app.calls.dashboard.ElroRioDashboardPresenter

class LearnMoreOrUpsellAction(
    val context: Context,
    val viewModel: ElroRioDashboardPresenter,
) : (() -> Unit) {
    override fun invoke() {
        if (viewModel.networkConnectivityObserver.isConnected()) {
            subscribeToLearnMore(context, viewModel)
        } else {
            viewModel.setAlwaysAllowContactsState(true)
        }
    }
}
