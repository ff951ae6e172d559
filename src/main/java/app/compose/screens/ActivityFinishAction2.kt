/*
 * Wraps a component activity as a no-argument callback that opens the app's settings screen
 * through openAppSettings.
 */
package app.compose.screens

import androidx.activity.ComponentActivity
import app.util.openAppSettings

internal class ActivityFinishAction2(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        activity.openAppSettings()
    }
}
