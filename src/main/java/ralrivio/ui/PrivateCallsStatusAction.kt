/*
 * Runs when the private-caller status row is tapped. With a connection it opens the routing
 * choices; without one it sets the always-allow-contacts state.
 */
package ralrivio.ui

import androidx.compose.runtime.MutableState
import app.calls.dashboard.ElroRioDashboardPresenter

class PrivateCallsStatusAction(private val toggleAction: MutableState<Boolean>, private val viewModel: ElroRioDashboardPresenter) : () -> Unit {
    override fun invoke() : Unit {
        val isConnected = viewModel.networkConnectivityObserver.isConnected()
        if (isConnected) {
            // PrivateCallsRoutingCard composes b_2.a while this is true.
            toggleAction.value = true
        } else {
            viewModel.setAlwaysAllowContactsState(true)
        }
    }
}
