/*
 * Sets the add-card view model's save-available flag to false each time it is invoked.
 */
package app.finances

import app.addcreditcard.CreditCardViewModel

class DismissSheetAction(
    private val viewModel: CreditCardViewModel
) : () -> Unit {
        override fun invoke() {
        viewModel.setSaveAvailable(false)
    }
}
