/*
 * Dispatches view clicks by an integer kind, casting the stored target and payload to the types
 * each kind expects. Kind 0 opens caution details, 1 and 2 forward an item to a view holder
 * callback, 3 shows the disconnect dialog and records analytics, and any other kind closes a
 * dialog holder and runs its positive action. In kind 3 the roles are swapped: the target is the
 * type string and the payload is the fragment. A wrong pairing of kind and types throws a
 * ClassCastException at click time.
 */
package app.dashboard2

import evrato.adapter.webaccount.AccountListItem
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import android.os.Bundle
import android.view.View
import com.att.mobilesecurity.ui.categorydashboard.devicedashboard.leadingcard.DeviceLeadingCardFragment
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.AccountListViewHolder
import com.att.mobilesecurity.ui.devicescan.ThreatAlertViewHolder
import com.att.mobilesecurity.ui.network.suspiciousvpn.DisconnectNetworkAlertDialogFragment
import app.devicescan.DeviceCautionThreat
import dialogs.DialogHolder
import app.navigation2.Destination
import app.legacy.SuspiciousNetworkFragment
import app.threats.IxveTecInfo
import app.animation.ComposeHelpers

/**
 * Click listener whose [kind] selects the action performed on [target] with [payload].
 */
class HolderClickListener(val target: Any, val payload: Any, val kind: Int) : View.OnClickListener {

    /**
     * The clicked view itself is never read; only the target and payload drive the action.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as DeviceLeadingCardFragment
                val cautionItem = payload as DeviceCautionThreat
                val viewModel = fragment.viewModel
                // The caution type's enum name, not a URI, is stored under the
                // CAUTION_RESOURCE_URI key.
                val bundle = ComposeHelpers.createBundle("CAUTION_RESOURCE_URI", cautionItem.type.name)
                viewModel.appNavigator.navigate(Destination.DeviceCautionDetails(bundle), false)
            }
            1 -> {
                val holder = target as AccountListViewHolder
                val accountItem = payload as AccountListItem
                // Ignore clicks on a holder that is no longer bound to an item
                if (holder.absoluteAdapterPosition != -1) {
                    holder.onAccountClick.invoke(accountItem)
                }
            }
            2 -> {
                val holder = target as ThreatAlertViewHolder
                val ixveTecInfo = payload as IxveTecInfo
                holder.onThreatClick.invoke(ixveTecInfo)
            }
            3 -> {
                // Here the target holds the type string and the payload holds the fragment, the
                // reverse of the other kinds.
                val typeString = target as String
                val fragment = payload as SuspiciousNetworkFragment
                val dialogFragment = DisconnectNetworkAlertDialogFragment()
                val bundle = Bundle()
                bundle.putString("SUSPICIOUS_TYPE_KEY", typeString)
                // Arguments are attached before the dialog is handed to the fragment manager, as
                // Android requires for a fragment that is about to be added.
                dialogFragment.arguments = bundle
                dialogFragment.l(
                    fragment.requireActivity().supportFragmentManager,
                    "DISMISS_DISCONNECT_VPN_ALERT_DIALOG_VIEW_MODEL"
                )
                // Only these two exact strings record analytics; any other type still shows the
                // dialog but tracks nothing.
                if (typeString == "TYPE_WIFI_SUSPICIOUS") {
                    fragment.wiFiStateEvent.trackScreenView(
                        AppScreen.NETWORK_UNSAFE_WIFI_ALERT,
                        "Disconnect Wi-Fi",
                        "open disconnect wifi instructions drawer"
                    )
                } else if (typeString == "TYPE_VPN_SUSPICIOUS") {
                    fragment.mVPNStatusDisplaysEvent.trackScreenEvent(
                        AppScreen.SUSPICIOUS_VPN_ALERT_DETAILS,
                        UiElementType.BUTTON.type,
                        "null",
                        "Disconnect VPN",
                        UserAction2.OPEN_DISCONNECT_OTHER_VPN_INSTRUCTIONS_DRAWER.value
                    )
                }
            }
            else -> {
                val holder = target as DialogHolder
                @Suppress("UNCHECKED_CAST")
                val positiveAction = payload as () -> Unit
                val dialog = holder.dialog
                // The dismiss is skipped when no dialog is held, yet the reference is still
                // cleared and the action still runs.
                if (dialog != null) {
                    dialog.alertDialog.dismiss()
                }
                // Clearing the reference before the action runs means the holder no longer points
                // at the dismissed dialog when the action executes.
                holder.dialog = null
                positiveAction.invoke()
            }
        }
    }
}
