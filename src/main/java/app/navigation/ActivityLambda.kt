/*
 * Zero-argument callback that opens app settings for the held ComponentActivity through
 * openAppSettings.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class ActivityLambda(
    val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        openAppSettings(activity)
    }
}
