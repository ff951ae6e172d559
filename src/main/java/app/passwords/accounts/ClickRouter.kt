/*
 * Implements one View.OnClickListener for several screens, with selector choosing how the untyped
 * target and payload are cast and used. Selector 0 forwards an account row tap to the holder's
 * onItemClick, and 1 shows threat dictionary content. Selector 2 opens the trust-network dialog
 * for a suspicious Wi-Fi or VPN and logs analytics, and every other value passes a pending state
 * to a banner's listener. A selector paired with the wrong target or payload types fails with a
 * ClassCastException at click time.
 */
package app.passwords.accounts

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import evrato.adapter.webaccount.AccountListItem
import app.account.AppScreen
import app.account.UiElementType
import analytics.UserAction
import app.legacy.SuspiciousNetworkFragment
import app.norredor.PendingStateType
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.AccountListViewHolder
import com.att.mobilesecurity.ui.my_device.threat_dictionary.content.TelraTecContentViewHolder
import com.att.mobilesecurity.ui.network.suspiciousvpn.TrustNetworkAlertDialogFragment
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner
import threat.ui.TelraTecContent

// Shared click listener; the selector decides how target and payload are read.
class ClickRouter(
    private val target: Any?,
    private val payload: Any?,
    private val selector: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (selector) {
            0 -> {
                val holder = target as AccountListViewHolder
                val item = payload as AccountListItem
                // NO_POSITION means the holder no longer has an adapter position, for example
                // because its row was just removed, so the tap is dropped.
                if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    holder.onItemClick(item)
                }
            }
            1 -> {
                val holder = target as TelraTecContentViewHolder
                // Nullable cast: a null payload is passed on to showContent instead of failing.
                val content = payload as TelraTecContent?
                holder.showContent(content)
            }
            2 -> {
                val type = target as String
                val fragment = payload as SuspiciousNetworkFragment
                val dialog = TrustNetworkAlertDialogFragment()
                val bundle = Bundle()
                // The type string reaches the dialog as its SUSPICIOUS_TYPE_KEY argument. Types
                // other than the two checked below still open the dialog but log nothing.
                bundle.putString("SUSPICIOUS_TYPE_KEY", type)
                dialog.arguments = bundle
                dialog.showDialog(fragment.requireActivity().supportFragmentManager, "DISMISS_TRUST_VPN_ALERT_DIALOG_VIEW_MODEL")
                if (type == "TYPE_WIFI_SUSPICIOUS") {
                    fragment.wiFiStateEvent.trackScreenView(
                        AppScreen.NETWORK_UNSAFE_WIFI_ALERT,
                        "Trust Wi-Fi",
                        "open trust wifi confirmation prompt drawer"
                    )
                } else if (type == "TYPE_VPN_SUSPICIOUS") {
                    fragment.mVPNStatusDisplaysEvent.trackScreenEvent(
                        AppScreen.SUSPICIOUS_VPN_ALERT_DETAILS,
                        UiElementType.TEXT.type,
                        "null",
                        "Trust VPN",
                        UserAction.OPEN_DISCONNECT_OTHER_VPN_INSTRUCTIONS_DRAWER_TRUST_VPN.value
                    )
                }
            }
            else -> {
                val holder = target as PendingStateBanner
                val state = payload as PendingStateType
                // A banner without a visibility listener ignores the click.
                if (holder.visibilityListener != null) {
                    holder.visibilityListener!!.showState(state)
                }
            }
        }
    }
}
