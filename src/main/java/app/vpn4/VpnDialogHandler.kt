/*
 * Reacts to a Boolean result for the VPN info dialog by changing what the dialog shows. When the
 * dialog was opened to disconnect from an untrusted Wi-Fi, it opens a
 * DisconnectNetworkAlertDialogFragment marked as the suspicious Wi-Fi type. Otherwise it shows the
 * disconnect layout in place. In both cases the untrust layout is hidden.
 */
package app.vpn4

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.att.mobilesecurity.ui.categorydashboard.safebrowsing.VpnInfoAlertDialogFragment
import com.att.mobilesecurity.ui.network.suspiciousvpn.DisconnectNetworkAlertDialogFragment

class VpnDialogHandler(val fragment: VpnInfoAlertDialogFragment) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        // Missing arguments or a missing key make the safe call yield null, which takes the else
        // branch.
        if (this.fragment.arguments?.getString("DIALOG_SCREEN_TYPE") == "DISCONNECT_UNTRUSTED_WIFI") {
            this.fragment.m()
            val newInstance = DisconnectNetworkAlertDialogFragment()
            val bundle = Bundle()
            bundle.putString("SUSPICIOUS_TYPE_KEY", "TYPE_WIFI_SUSPICIOUS")
            newInstance.setArguments(bundle)
            // The cast throws when the fragment is not attached, because activity is then null.
            newInstance.l((this.fragment.activity as FragmentActivity).supportFragmentManager, "DISMISS_DISCONNECT_VPN_ALERT_DIALOG_VIEW_MODEL")
        } else {
            this.fragment.disconnectVpnDialogLayout.visibility = View.VISIBLE
        }
        this.fragment.unTrustVpnDialogLayout.visibility = View.GONE
    }
}
