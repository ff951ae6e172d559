/*
 * Handles the add button for health insurance on the ID documents screen. With no connection it
 * only shows the no-network notice. With a connection it records the click and then acts on the
 * button's current state. FirstImpl navigates to the add screen. ThirdImpl and SecondImpl are each
 * replaced by another state, and the label is refreshed through getLabelFor.
 */
package app.compose.screens

import alerts.SingletonSource
import alerts.getLabelFor

internal class HealthInsuranceAddAction(private val viewModel: IdDocumentsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        if (!vm.networkConnectivityObserver.isConnected()) {
            vm.setShowNoNetwork(true)
        } else {
            vm.trackAddNewClick("add health insurance screen")
            val state = vm.uiState
            // The branch is chosen from this single read, and any value other than the three
            // handled below leaves the state as it is.
            val action = state.value.healthInsuranceActionButtonState
            // Either opens the add screen or moves the action button to its next state
            if (action == SingletonSource.FirstImpl) {
                vm.sendEvent(NavigationEvent.NavigateToAddHealthInsurance)
            } else if (action == SingletonSource.ThirdImpl) {
                // Moves ThirdImpl to SecondImpl with a label for the current network status, and
                // retries if the state changed before the write.
                while (true) {
                    val current = state.value
                    val newAction = SingletonSource.SecondImpl
                    val newState = current.copy(
                        healthInsuranceActionButtonState = newAction,
                        healthInsuranceActionButtonText = getLabelFor(newAction, vm.networkStatus),
                    )
                    if (state.compareAndSet(current, newState)) break
                }
            } else if (action == SingletonSource.SecondImpl) {
                while (true) {
                    val current = state.value
                    // Two or more entries give ThirdImpl and fewer give FirstImpl, so a list of 1
                    // gives FirstImpl and a list of 3 gives ThirdImpl; the size comes from the
                    // snapshot read on each retry.
                    val newAction = if (current.healthInsuranceList.size >= 2) {
                        SingletonSource.ThirdImpl
                    } else {
                        SingletonSource.FirstImpl
                    }
                    val newState = current.copy(
                        healthInsuranceActionButtonState = newAction,
                        healthInsuranceActionButtonText = getLabelFor(newAction, vm.networkStatus),
                    )
                    if (state.compareAndSet(current, newState)) break
                }
            }
        }
    }
}
