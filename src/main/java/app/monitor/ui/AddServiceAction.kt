/*
 * Click handler for adding a service. When offline it only sets the view model's loading flag.
 * When online it clears the current selection and then opens the dialog.
 */
package app.monitor.ui

import androidx.compose.runtime.MutableState
import app.addservice.BreachNewsViewModel

class AddServiceAction(
    private val viewModel: BreachNewsViewModel,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!viewModel.connectivityObserver.isConnected()) {
            viewModel.setLoading(true)
        } else {
            viewModel.clearSelection()
            showDialog.value = true
        }
    }
}
