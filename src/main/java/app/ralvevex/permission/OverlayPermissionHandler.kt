/*
 * Turns a yes/no answer into navigation. Invoked with true, it asks the view model's appNavigator
 * to open a RalveVexBankingActivity destination that carries the overlay-permission settings
 * action and packageUri. Invoked with false, it does nothing.
 */
package app.ralvevex.permission

import com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingViewModel
import app.navigation2.Destination

class OverlayPermissionHandler(
    private val host: RalveVexBankingViewModel,
    private val packageUri: String
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            host.appNavigator.navigate(
                Destination.RalveVexBankingActivity(
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    packageUri
                ),
                false
            )
        }
    }
}
