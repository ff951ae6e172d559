/*
 * Starts bank account deletion by setting the loading flag first, then launching
 * DeleteBankAccountCoroutine in viewModelScope on the view model's dispatcher.
 */
package app.finances

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeleteBankAccountAction(
    private val viewModel: IdentityViewModel
) : () -> Unit {
        override fun invoke() {
        viewModel.setLoading(true)
        val viewModelScope = viewModel.viewModelScope
        viewModelScope.launch(
            viewModel.dispatcher,
            block = DeleteBankAccountCoroutine(viewModel)
        )
    }
}
