/*
 * Callback that copies the QuareTor data UI state with the typed file password and writes it to
 * the state holder.
 */
package app.navigation

import quaretor.QuareTorDataViewModel

internal class StringStateUpdater(
    private val viewModel: QuareTorDataViewModel,
) : (String) -> Unit {
    override fun invoke(string: String) {
        viewModel.state.value = viewModel.uiState.value.copy(filePassword = string)
    }
}
