/*
 * Saves the typed text as masterKey and recomputes whether import is enabled from the selected
 * file already in the state.
 */
package app.navigation

import app.lorririx.LorriRixViewModel

internal class InputTextChangeHandler(private val viewModel: LorriRixViewModel) : Function1<String, Unit> {
    override fun invoke(it: String) = with(viewModel) {
        mutableUiState.value = uiState.value.copy(masterKey = it, isImportButtonEnabled = canSubmitPassword(mutableUiState.value.selectedFile))
    }
}
