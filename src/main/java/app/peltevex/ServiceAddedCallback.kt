/*
 * After a service is added, reloads the activity's view model data and posts a check-mark snackbar
 * with the service-added text on the UI event bus.
 */
package app.peltevex

import app.ui2.SnackbarComposables
import alerts.UiEventBus
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

class ServiceAddedCallback(
    private val activity: BreachNewsCenterActivity
) : () -> Unit {
    override fun invoke() {
        // Refresh is requested before the snackbar is sent, and each invocation does both.
        activity.viewModel.refresh()
        activity.viewModel
        val string = activity.getString(R.string.data_breach_service_added)
        UiEventBus.send(
            SnackbarComposables.createSnackbarData(
                string,
                iconRes = R.drawable.ic_checkmark
            )
        )
    }
}
