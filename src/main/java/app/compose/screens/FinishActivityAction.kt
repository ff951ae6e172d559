/*
 * Callback that, when invoked, opens the app's settings from the given activity through
 * openAppSettings.
 */
package app.compose.screens

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class FinishActivityAction(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        activity.openAppSettings()
    }
}
