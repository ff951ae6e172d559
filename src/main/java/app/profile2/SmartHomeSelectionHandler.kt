/*
 * Opens the selected URL through the supplied action, then records a settings-link analytics event
 * labelled Smart Home Manager from the account settings drawer.
 */
package app.profile2

import app.analytics.trackSettingsLink
import app.navigation.OpenUrlAction
import com.att.mobilesecurity.compose.profile.ProfileViewModel

class SmartHomeSelectionHandler(
    private val onSelected: OpenUrlAction,
    private val viewModel: ProfileViewModel,
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        onSelected(url!!)
        viewModel.settingsClickAndViewEvents.trackSettingsLink(
            actionText = "Smart Home Manager",
            target = url,
            location = "account settings drawer"
        )
    }
}
