/*
 * Opens the app settings screen from the held activity each time this callback is invoked.
 */
package app.compose.screens

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class ActivityFinishAction(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        activity.openAppSettings()
    }
}
