/*
 * Sets the saving flag, then runs DeleteAddressAction on the view model's dispatcher inside
 * viewModelScope, which cancels it when the view model is cleared.
 */
package personalinfo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Callback that starts deleting the currently-targeted address.
 */
class DeleteAddressHandler(
    private val viewModel: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setSaving(true)
        viewModel.viewModelScope.launch(context = viewModel.dispatcher) {
            DeleteAddressAction(viewModel)
        }
    }
}
