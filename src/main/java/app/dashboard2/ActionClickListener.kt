/*
 * Routes a view click to one of several actions chosen by the integer kind, casting the stored
 * target and payload to the types that kind expects. A kind paired with the wrong types fails with
 * a ClassCastException only when the click happens, not when the listener is built. Kind 0 opens
 * threat details, 1 and 4 forward the payload to a holder or banner callback, 2 and 3 handle the
 * suspicious-network dialogs and record analytics, 5 closes the location permission dialog, and
 * any other kind hands the click to the short news card view. The listener keeps no state of its
 * own.
 */
package app.dashboard2

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import android.view.View
import app.peltevex.BreachNewsCenterItem
import com.att.mobilesecurity.ui.categorydashboard.devicedashboard.leadingcard.DeviceLeadingCardFragment
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterViewHolder
import com.att.mobilesecurity.ui.network.suspiciousvpn.DisconnectNetworkAlertDialogFragment
import com.att.mobilesecurity.ui.network.suspiciousvpn.TrustNetworkAlertDialogFragment
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsSecondDialog
import com.braze.models.cards.ShortNewsCard
import com.braze.ui.widget.ShortNewsCardView
import devicethreats.ThreatItems
import app.navigation2.Destination
import app.norredor.PendingStateType
import app.animation.ComposeHelpers

/**
 * Click listener whose [kind] selects the action performed on [target] with [payload].
 */
class ActionClickListener(val target: Any, val payload: Any, val kind: Int) : View.OnClickListener {

    /**
     * The clicked view is only passed on in the fallback branch; the other kinds act purely on the
     * target and payload.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as DeviceLeadingCardFragment
                val threatItems = payload as ThreatItems
                val viewModel = fragment.viewModel
                // The threat's resource URI travels in the bundle under the THREAT_RESOURCE_URI
                // key.
                val bundle = ComposeHelpers.createBundle("THREAT_RESOURCE_URI", threatItems.threat.resource().uri)
                viewModel.appNavigator.navigate(Destination.DeviceThreatDetails(bundle), false)
            }
            1 -> {
                val holder = target as BreachNewsCenterViewHolder
                val item = payload as BreachNewsCenterItem
                holder.onItemClick.invoke(item)
            }
            2 -> {
                val fragment = target as DisconnectNetworkAlertDialogFragment
                val typeString = payload as String
                // This call runs before the type check, so it happens for every payload string.
                fragment.m()
                // Only the exact VPN type takes this path; any other string, including the Wi-Fi
                // type, falls through to the Wi-Fi settings branch.
                if (typeString == "TYPE_VPN_SUSPICIOUS") {
                    val viewModel = fragment.viewModel
                    viewModel.vpnStatusDisplaysEvent.trackScreenEvent(
                        AppScreen.NETWORK_DASHBOARD,
                        UiElementType.BUTTON.type,
                        "disconnect other vpn instructions drawer",
                        "open settings",
                        UserAction2.DEEPLINK_TO_OS_VPN_SETTINGS.value
                    )
                    // The analytics event is recorded before the VPN settings screen opens.
                    viewModel.settingsLauncher.openVpnSettings()
                } else {
                    // Unlike the VPN path, the settings screen opens first and the screen view is
                    // tracked afterwards.
                    fragment.viewModel.settingsLauncher.openWifiSettings()
                    fragment.wiFiStateEvent.trackScreenView(
                        AppScreen.NETWORK_UNSAFE_WIFI_ALERT,
                        "Open Settings",
                        "deeplink to os wifi settings",
                        appPageName = "disconnect wifi instructions drawer"
                    )
                }
            }
            3 -> {
                val fragment = target as TrustNetworkAlertDialogFragment
                val typeString = payload as String
                fragment.m()
                // A type string that matches neither value records no analytics, though the call
                // above has still run.
                if (typeString == "TYPE_WIFI_SUSPICIOUS") {
                    fragment.wiFiStateEvent.trackScreenView(
                        AppScreen.NETWORK_UNSAFE_WIFI_ALERT,
                        "No, keep it untrusted",
                        "keep wifi untrusted",
                        appPageName = "trust wifi confirmation prompt drawer"
                    )
                } else if (typeString == "TYPE_VPN_SUSPICIOUS") {
                    fragment.mVPNStatusDisplaysEvent.trackScreenEvent(
                        AppScreen.NETWORK_DASHBOARD,
                        UiElementType.CLOSE_X.type,
                        "trust vpn confirmation prompt drawer",
                        "No, keep it untrusted",
                        UserAction2.KEEP_VPN_UNTRUSTED.value
                    )
                }
            }
            4 -> {
                val banner = target as PendingStateBanner
                val pendingType = payload as PendingStateType
                // When the banner has no listener set, the click does nothing.
                banner.listener?.onPendingActionClick(pendingType)
            }
            5 -> {
                val fragment = target as LocationPermissionsSecondDialog
                @Suppress("UNCHECKED_CAST")
                val onCancelClick = payload as () -> Unit
                // A detached fragment has no activity, so the back press is skipped, but the
                // cancel callback below still runs.
                fragment.activity?.onBackPressed()
                onCancelClick.invoke()
            }
            else -> ShortNewsCardView.c(target as ShortNewsCardView, payload as ShortNewsCard, view)
        }
    }
}
