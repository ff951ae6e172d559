/*
 * Closes the add-card error dialog by setting isShowErrorDialog false in the form state through an
 * atomic update.
 */
package app.finances

import app.addcreditcard.CreditCardViewModel
import kotlinx.coroutines.flow.update

class ClearErrorAction(
    private val viewModel: CreditCardViewModel
) : () -> Unit {
        override fun invoke() {
        viewModel.formState.update { it.copy(isShowErrorDialog = false) }
    }
}
