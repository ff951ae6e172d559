/*
 * Keeps the spam text leading card in sync with permission state. Collecting the settings'
 * permission flow suspends the caller, and each emitted card state is copied into
 * spamTextStateFlow.
 */
package app.calls.dashboard

import app.bottomsheet.LeadingCardUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal suspend fun ElroRioViewModel.collectPermissionChanges() {

    spamTextProtectionSettings.permissionsStateFlow()
        .collect(PermissionStateCollector(this))
}

class PermissionStateCollector(
    private val viewModel: ElroRioViewModel
) : FlowCollector<LeadingCardUiState> {

    override suspend fun emit(value: LeadingCardUiState) {
        viewModel.spamTextStateFlow.update {
            // Only leadingCardState is replaced; the rest of the state is kept by copy.
            it.copy(textsState = it.textsState.copy(leadingCardState = value))
        }
    }
}
