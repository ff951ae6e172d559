package app.monitor.ui

import app.addservice.BreachNewsViewModel

/**
 * Action that turns the view model's loading state off
 */
class DisableSelectionAction(
    private val viewModel: BreachNewsViewModel
) : () -> Unit {

    override fun invoke() {
        // Passes false to setLoading and touches no other view model state here.
        viewModel.setLoading(false)
    }
}
