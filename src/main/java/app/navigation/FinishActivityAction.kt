/*
 * Callback that calls openAppSettings with the held activity. The activity itself is not finished
 * here.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.util.openAppSettings

internal class FinishActivityAction(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        openAppSettings(activity)
    }
}
