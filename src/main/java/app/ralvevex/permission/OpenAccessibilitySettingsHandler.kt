/*
 * Callback that, given a granted result, navigates through the view model to the system
 * accessibility settings for the stored package name.
 */
package app.ralvevex.permission

import android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS
import com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingViewModel
import app.navigation2.Destination

class OpenAccessibilitySettingsHandler(
    private val viewModel: RalveVexBankingViewModel,
    private val packageName: String
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // A false result does nothing, so no settings screen opens.
        if (granted) {
            viewModel.appNavigator.navigate(Destination.RalveVexBankingActivity(ACTION_ACCESSIBILITY_SETTINGS, packageName), false)
        }
    }
}
