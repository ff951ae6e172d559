package app.monitor.ui

import androidx.activity.ComponentActivity
import app.addservice.BreachNewsViewModel
import app.util.openAppSettings

/**
 * Action to navigate to the app settings from the given activity
 */
class ActivityNavigationAction(
    private val viewModel: BreachNewsViewModel,
    private val activity: ComponentActivity
) : () -> Unit {

    override fun invoke() {
        // Opens this app's system settings page from the given activity.
        openAppSettings(activity)
    }
}
