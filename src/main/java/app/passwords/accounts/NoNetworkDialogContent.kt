/*
 * Builds the no-network alert from string resources. Its positive button runs
 * NoNetworkSettingsAction to open the app settings, the negative button uses the cancel text, and
 * stateChangeCallback clears showNoNetworkDialog through NoNetworkDismissAction.
 */
package app.passwords.accounts

import alerts.showStyledAlertDialog
import androidx.compose.runtime.Composable
import resources.getString2
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.FirstTimeUserAccountFragment

@Composable
fun NoNetworkDialogContent(fragment: FirstTimeUserAccountFragment) {
    val message = getString2(R.string.att_common_no_network_message)
    showStyledAlertDialog(
        message = message,
        tag = "NO_NETWORK_DIALOG",
        positiveButtonId = com.att.mobilesecurity.R.string.network_feature_vpn_disconnect_go_to_settings,
        titleRes = com.att.mobilesecurity.R.string.att_common_need_network_title,
        positiveAction = NoNetworkSettingsAction(fragment),
        negativeButton = com.att.mobilesecurity.R.string.texts_feature_text_blocking_info_cancel_button,
        stateChangeCallback = NoNetworkDismissAction(fragment)
    )
}
