/*
 * Single-argument callback that stores the given string as fileProviderType.
 */
package app.navigation

import app.lorririx.ImportDataScreenUiState
import app.lorririx.LorriRixViewModel

// Updates the file provider type in LorriRixViewModel's state
class SetAccountStringLambda(
    val viewModel: LorriRixViewModel
) : (String) -> Unit {
    override fun invoke(fileProviderType: String) {
        val mutableUiState = viewModel.mutableUiState
        // Each attempt copies the latest state and retries until compareAndSet still sees that
        // value, so concurrent edits to other fields survive.
        while (true) {
            val oldValue = mutableUiState.value as ImportDataScreenUiState
            val newValue = oldValue.copy(fileProviderType = fileProviderType)
            val updated = mutableUiState.compareAndSet(oldValue, newValue)
            if (updated) {
                break
            }
        }
    }
}
