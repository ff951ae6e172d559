/*
 * Click handler for editing. When offline it sets loading to true; when online it flips the view
 * model's expanded state.
 */
package app.monitor.ui

import app.addservice.BreachNewsViewModel

class EditServiceAction(
    private val viewModel: BreachNewsViewModel
) : () -> Unit {
    override fun invoke() {
        if (!viewModel.connectivityObserver.isConnected()) {
            viewModel.setLoading(true)
        } else {
            viewModel.toggleExpanded()
        }
    }
}
