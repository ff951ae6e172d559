/*
 * Starts deleting a credit card: it sets loading synchronously, then runs
 * DeleteCreditCardCoroutine on the view model's scope and dispatcher.
 */
package app.finances

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class DeleteCreditCardReference(private val viewModel: IdentityViewModel) : () -> Unit {
    override fun invoke() {
        // Loading is set on the caller's thread before the coroutine is launched.
        viewModel.setLoading(true)
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            DeleteCreditCardCoroutine(viewModel)()
        }
    }
}
