package app.navigation

import app.lorririx.LorriRixViewModel

/**
 * Toggles the master key from masked/unmasked state in the password field.
 * Updates the UI state to reflect the change in visibility.
 */
internal class ToggleStateHandler(
    private val viewModel: LorriRixViewModel,
) : (Boolean) -> Unit {
    override fun invoke(showVisibility: Boolean) {
        // Only visibility changes; the entered master key and the button state are kept.
        viewModel.mutableUiState.value =
            viewModel.uiState.value.copy(
                masterKeyVisibility = showVisibility,
            )
    }
}
