/*
 * When invoked with true, posts a snackbar event on the UI event bus saying the log was sent, with
 * a checkmark icon; false does nothing.
 */
package app.about

import alerts.UiEventBus
import app.ui2.SnackbarComposables.createSnackbarData
import com.att.mobilesecurity.R

class LogSentToastShower(private val viewModel: SupportViewModel) : (Boolean) -> Unit {
    override fun invoke(shouldShowToast: Boolean) {
        if (shouldShowToast) {
            UiEventBus.send(
                createSnackbarData(
                    message = "",
                    messageRes = R.string.log_has_been_sent,
                    iconRes = R.drawable.active_armor_call_checkmark_icon
                )
            )
        }
    }
}
