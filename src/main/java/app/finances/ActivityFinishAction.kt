/*
 * Callback that calls openAppSettings on the held ComponentActivity each time it is invoked.
 */
package app.finances

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class ActivityFinishAction(
    private val activity: ComponentActivity
) : () -> Unit {
        override fun invoke() {
        activity.openAppSettings()
    }
}
