/*
 * Invoking it calls openAppSettings on the held activity, and does nothing else.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class ActivityFinishAction(
    private val activity: ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        activity.openAppSettings()
    }
}
