/*
 * Ignores its Boolean argument and always sets showNoNetworkAlertDialog to false in a copy of the
 * unlock state.
 */
package app.navigation

import quaretor.QuareTorDataViewModel

class ToggleStateAction(private val viewModel: QuareTorDataViewModel) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean): Unit {
        val unlockState = viewModel.unlockState
        unlockState.value = unlockState.value.copy(showNoNetworkAlertDialog = false)
    }

}
