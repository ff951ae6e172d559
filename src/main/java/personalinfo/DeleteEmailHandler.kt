/*
 * Starts email deletion: offline, it only sets the loading flag; otherwise it sets the saving flag
 * and runs DeleteEmailCoroutine on the view model's dispatcher in viewModelScope.
 */
package personalinfo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Callback that starts deleting the currently-targeted email.
 */
class DeleteEmailHandler(
    private val viewModel: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        if (viewModel.isOffline()) {
            viewModel.setLoading(true)
        } else {
            viewModel.setSaving(true)
            viewModel.viewModelScope.launch(context = viewModel.dispatcher) {
                DeleteEmailCoroutine(viewModel)
            }
        }
    }
}
