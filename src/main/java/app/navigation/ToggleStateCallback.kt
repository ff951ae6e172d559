/*
 * Hides the no-network alert dialog by copying the state with showNoNetworkAlertDialog set to
 * false; the Boolean argument is ignored.
 */
package app.navigation

import app.lorririx.LorriRixViewModel

class ToggleStateCallback(
    private val viewModel: LorriRixViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(paramBoolean: Boolean) {
        val state = viewModel.noNetworkState
        state.value = state.value.copy(showNoNetworkAlertDialog = false)
    }
}
