/*
 * ViewModelProvider factory that ignores modelClass and always returns the component's
 * BankAccountDetailsViewModel, cast unchecked to the requested type T.
 */
package app.finances

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bankaccount2.BankAccountDetailsComponent

class BankViewModelFactory(
    private val viewModelProvider: BankAccountDetailsComponent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.getBankAccountDetailsViewModel() as T
    }
}
