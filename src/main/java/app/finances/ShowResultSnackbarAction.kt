/*
 * Posts a snackbar built from the result string and the checkmark drawable through
 * UiEventBus.send, so the caller must supply the full message text.
 */
package app.finances

import alerts.UiEventBus
import app.creditcard.CreditCardDetailsViewModel
import app.ui2.SnackbarComposables
import com.att.mobilesecurity.R

class ShowResultSnackbarAction(private val viewModel: CreditCardDetailsViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        UiEventBus.send(
            SnackbarComposables.createSnackbarData(
                mainText = result,
                drawable = R.drawable.ic_checkmark
            )
        )
    }
}
