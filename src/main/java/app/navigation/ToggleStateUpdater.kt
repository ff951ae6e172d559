/*
 * Copies the Boolean passed in into the UI state's showFileProtectionInput field, keeping all
 * other fields.
 */
package app.navigation

import app.lorririx.LorriRixViewModel

internal class ToggleStateUpdater(private val viewModel: LorriRixViewModel) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) = with(viewModel) {
        mutableUiState.value = uiState.value.copy(showFileProtectionInput = it)
    }
}
