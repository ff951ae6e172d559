/*
 * Acts as a lifecycle observer function that starts the alert details fetch once the owner is
 * created.
 */
package evlavan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LifecycleEventHandler(
    private val viewModel: EvlaVanDrawerViewModel,
    private val alertId: String,
    private val isDismissible: Boolean
) : (LifecycleOwner, Lifecycle.Event) -> Unit {
    override fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only ON_CREATE does any work, and every other lifecycle event is ignored.
            Lifecycle.Event.ON_CREATE -> {
                // Runs in viewModelScope on the view model's dispatcher, so clearing the view
                // model cancels the fetch.
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.fetchAlertDetails(alertId, isDismissible)
                }
            }
            else -> {}
        }
    }
}
