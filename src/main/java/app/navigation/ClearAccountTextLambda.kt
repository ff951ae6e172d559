/*
 * Zero-argument callback that returns the import screen to its no-file state.
 */
package app.navigation

import app.lorririx.ImportDataScreenUiState
import app.lorririx.LorriRixViewModel

// Resets the file password input of LorriRixViewModel
class ClearAccountTextLambda(
    val viewModel: LorriRixViewModel
) : () -> Unit {
    override fun invoke() {
        // This is a plain read-then-assign rather than a compare-and-set loop, so a concurrent
        // write between the read and the assignment is overwritten.
        viewModel.mutableUiState.value =
            (viewModel.uiState.value as ImportDataScreenUiState).copy(
                filePassword = "",
                isImportButtonEnabled = false,
                showFileProtectionInput = false,
                uploadedFileData = null
            )
    }
}
