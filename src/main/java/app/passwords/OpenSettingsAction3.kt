/*
 * Calls the activity's openAppSettings, then records an OPEN_SETTINGS action click for the
 * password account detail screen, passing null as the third argument.
 */
package app.passwords

import androidx.activity.ComponentActivity
import app.navigation.Screen
import tracking.ActionType
import utils.openAppSettings

class OpenSettingsAction3(
    private val viewModel: PasswordAccountViewModel,
    private val activity: ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        activity.openAppSettings()
        viewModel.trackActionClick(
            Screen.PasswordAccountDetail,
            ActionType.OPEN_SETTINGS,
            null,
        )
    }
}
