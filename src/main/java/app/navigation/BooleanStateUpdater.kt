package app.navigation

import quaretor.QuareTorDataViewModel

/**
 * Updates the file password visibility and clears the password confirmation error.
 */
internal class BooleanStateUpdater(
    private val viewModel: QuareTorDataViewModel,
) : (Boolean) -> Unit {
    override fun invoke(showPassword: Boolean) {
        // Changing visibility also clears the confirmation error, in the same state update.
        viewModel.state.value =
            viewModel.uiState.value.copy(
                isFilePasswordVisible = showPassword,
                filePasswordConfirmError = "",
            )
    }
}
