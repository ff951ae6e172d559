package app.navigation

import app.lorririx.LorriRixViewModel

/**
 * Updates state as the import data vault master key string is entered into the password field.
 * Enables the import button once the text entered can be submitted.
 */
internal class SearchTextHandler(
    private val viewModel: LorriRixViewModel,
) : (String) -> Unit {
    override fun invoke(string: String) {
        // The key and the button state are written in one copy, so they never disagree.
        viewModel.mutableUiState.value =
            viewModel.uiState.value.copy(
                masterKey = string,
                isImportButtonEnabled = viewModel.canSubmitPassword(string),
            )
    }
}
