/*
 * Posts each result string to UiEventBus as snackbar data built with a checkmark icon, so it can
 * be shown as a snackbar.
 */
package app.navigation

import alerts.UiEventBus
import app.phonedetails.PhoneDetailsViewModel
import com.att.mobilesecurity.R
import app.ui2.SnackbarComposables

class ShowResultToastAction(private val viewModel: PhoneDetailsViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        UiEventBus.send(
            SnackbarComposables.createSnackbarData(
                result,
                iconRes = R.drawable.ic_checkmark
            )
        )
    }
}
