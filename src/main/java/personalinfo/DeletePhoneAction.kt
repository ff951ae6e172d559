/*
 * Sets the saving flag right away, then runs DeletePhoneCoroutine in viewModelScope on the view
 * model's dispatcher.
 */
package personalinfo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeletePhoneAction(private val viewModel: PersonalInformationViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setSaving(true)
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            DeletePhoneCoroutine(
                viewModel
            )()
        }
    }
}
