/*
 * Posts a success snackbar onto the shared UI event bus when run as a no-argument callback, using
 * the view model's localized service-added text and a checkmark icon.
 */
package app.monitor.ui

import alerts.UiEventBus
import app.addservice.BreachNewsViewModel
import app.ui2.SnackbarComposables.createSnackbarData
import com.att.mobilesecurity.R

/**
 * Shows a success toast when service is successfully added
 */
class ServiceAddedToast(
    private val viewModel: BreachNewsViewModel
) : () -> Unit {

    override fun invoke() {
            UiEventBus.send(
                createSnackbarData(
                    text = viewModel.breachNewsTracker.getString(
                        R.string.data_breach_service_added
                    ),
                    icon = R.drawable.ic_checkmark
                )
            )
    }
}
