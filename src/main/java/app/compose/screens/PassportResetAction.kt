/*
 * Hides the add-passport error dialog by clearing showErrorDialog in a compare-and-set loop that
 * retries on a concurrent update.
 */
package app.compose.screens

import passport.AddPassportScreenUiState
import passport.AddPassportViewModel

internal class PassportResetAction(private val viewModel: AddPassportViewModel) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        val uiState = vm.uiState
        var current: AddPassportScreenUiState
        do {
            current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showErrorDialog = false)))
    }
}
