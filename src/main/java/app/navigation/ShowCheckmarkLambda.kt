/*
 * Callback that sends the given text to UiEventBus as snackbar data with the ic_checkmark drawable
 * as its icon.
 */
package app.navigation

import addressdetails.AddressDetailsViewModel
import alerts.UiEventBus
import app.ui2.SnackbarComposables
import com.att.mobilesecurity.R

class ShowCheckmarkLambda(
    val presenter: AddressDetailsViewModel
) : (String) -> Unit {
    override fun invoke(result: String) {
        UiEventBus.send(
            SnackbarComposables.createSnackbarData(
                result,
                iconRes = R.drawable.ic_checkmark
            )
        )
    }
}
