/*
 * Starts archiving a health-insurance breach by showing loading and marking the dismissal as in
 * progress in the UI state, then running ArchiveBreachContinuation on the IO dispatcher inside
 * viewModelScope.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import app.alerts2.ArchiveBreachContinuation
import app.alerts2.HealthInsuranceDetailsViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArchiveHealthInsuranceRef(private val receiver: HealthInsuranceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.setLoading(true)
        receiver.mutableUiState.update { it.copy(isBreachDismissedProgress = true) }
        // Both flags are set before the launch, so the UI shows progress before the background
        // work begins.
        receiver.viewModelScope.launch(
            receiver.ioDispatcher,
            block = ArchiveBreachContinuation(receiver)
        )
    }
}
