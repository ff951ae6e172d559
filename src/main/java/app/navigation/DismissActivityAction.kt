/*
 * Callback that opens the app settings screen through openAppSettings, using the held activity.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.util.openAppSettings

internal class OpenAppSettingsAction(
    private val activity: ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        openAppSettings(activity)
    }
}
