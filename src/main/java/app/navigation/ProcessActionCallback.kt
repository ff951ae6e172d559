package app.navigation

import app.phonedetails.PhoneDetailsViewModel

/**
 * Callback that forwards the action to the view model.
 */
class ProcessActionCallback(
    private val viewModel: PhoneDetailsViewModel,
) : () -> Unit {
    /**
     * Triggers the view model's delete handling and does nothing else.
     */
    override fun invoke() {
        viewModel.onDeleteClicked()
    }
}
