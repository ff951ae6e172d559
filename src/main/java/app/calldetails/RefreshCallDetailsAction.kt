/*
 * Reloads call details by running the contact-info coroutine in the view model's scope. That work
 * is cancelled when the view model is cleared.
 */
package app.calldetails

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshCallDetailsAction(
    private val viewModel: CallDetailsViewModel,
) : () -> Unit {

    override fun invoke() {
        val coroutineScope = viewModel.viewModelScope
        coroutineScope.launch {
            OnContactInfoClickCoroutine(viewModel)
        }
    }
}
