/*
 * Clears isShowMoreButtonDialog by replacing the view model's uiState value with a copy that keeps
 * all other fields.
 */
package app.navigation

import app.phonedetails.PhoneDetailsViewModel

class ResetStateAction2(private val viewModel: PhoneDetailsViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        val uiState = viewModel.uiState
        uiState.value = uiState.value.copy(isShowMoreButtonDialog = false)
    }
}
