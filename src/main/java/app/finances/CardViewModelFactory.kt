/*
 * ViewModelProvider factory that ignores modelClass and always returns the component's
 * CreditCardDetailsViewModel, cast unchecked to the requested type T.
 */
package app.finances

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.creditcard.CreditCardDetailsComponent

class CardViewModelFactory(
    private val viewModelProvider: CreditCardDetailsComponent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.getCreditCardDetailsViewModel() as T
    }
}
