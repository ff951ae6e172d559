/*
 * Shows a check-mark snackbar with the alert-dismissed text when an activity started through the
 * screen's result launcher finishes successfully. BreachNewsScreenContent registers this handler
 * as that launcher's callback.
 */
package app.peltevex

import androidx.activity.result.ActivityResult
import app.ui2.SnackbarComposables
import alerts.UiEventBus
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

class AlertDismissedResultHandler(
    private val activity: BreachNewsCenterActivity
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // -1 is Activity.RESULT_OK; a cancelled or any other result shows nothing.
        if (result.resultCode == -1) {
            activity.viewModel
            val string = activity.getString(R.string.alert_dismissed)
            UiEventBus.send(
                SnackbarComposables.createSnackbarData(
                    string,
                    iconRes = R.drawable.ic_checkmark
                )
            )
        }
    }
}
