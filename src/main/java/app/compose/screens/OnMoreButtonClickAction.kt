/*
 * Click action that only sets showMoreButtonDialog in the SSN details UI state and copies every
 * other field unchanged.
 */
package app.compose.screens

import app.ssn.details.SsnDetailsViewModel

class OnMoreButtonClickAction(
    private val viewModel: SsnDetailsViewModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            showMoreButtonDialog = true
        )
    }
}
