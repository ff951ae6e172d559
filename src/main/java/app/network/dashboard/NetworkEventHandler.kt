/*
 * Turns each dashboard event from the network view model into UI work for NetworkFragment. That
 * work can be opening VPN settings, launching the suspicious-network screen through the supplied
 * result launcher, showing the always-on VPN dialog, opening disconnect or confirmation screens,
 * or changing settings. The ZaldaRio, safe browsing and PrilaTor events first consult the
 * prerequisite checker. When it is not satisfied, the handler calls setPrilaTor(true) instead of
 * acting on the event. Disabling safe browsing or PrilaTor goes to a confirmation screen after a
 * drawer analytics event, while enabling calls the view model directly. Events with no matching
 * branch do nothing.
 */
package app.network.dashboard

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UiText
import analyticsutils.buildDrawerEventAttributes
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.att.mobilesecurity.ui.network.always_on_vpn.DisableAlwaysOnVpnDialogFragment
import app.navigation2.Destination
import navigation.createSuspiciousNetworkIntent
import networkviewmodel.NetworkSecurityDashboardEvent

/**
 * Handles the dashboard events emitted by the view model of [NetworkFragment].
 */
class NetworkEventHandler(
    private val fragment: NetworkFragment,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : (NetworkSecurityDashboardEvent) -> Unit {
    override fun invoke(action: NetworkSecurityDashboardEvent) {
        // requireActivity throws if the fragment is not attached, so this handler must only run
        // while the fragment has an activity. The activity is fetched up front, even for branches
        // that never use it.
        val activity = fragment.requireActivity()
        when (action) {
            NetworkSecurityDashboardEvent.OpenVpnSettings -> {
                NetworkFragment.openVpnSettings(activity)
            }

            is NetworkSecurityDashboardEvent.FixVpnConnection -> {
                // Order matters: an unsafe VPN wins over another always-on VPN, and that wins over
                // the fallback. Example: with unsafeVpnConnected=true and
                // anotherAlwaysOnVpnActive=true, the suspicious-VPN screen opens and the dialog
                // does not. With both false, VPN settings open.
                if (action.unsafeVpnConnected) {
                    // Going through the launcher means the screen's result is delivered to the
                    // callback the launcher was registered with.
                    launcher.launch(activity.createSuspiciousNetworkIntent("TYPE_VPN_SUSPICIOUS", action.connectionTime))
                } else if (action.anotherAlwaysOnVpnActive) {
                    DisableAlwaysOnVpnDialogFragment().show(activity.supportFragmentManager,
                        "TAG_DISABLE_ALWAYS_ON_VPN_DIALOG_FRAGMENT")
                } else {
                    NetworkFragment.openVpnSettings(activity)
                }
            }

            is NetworkSecurityDashboardEvent.FixWifiConnection -> {
                // The Wi-Fi case has no branching. The intent carries the connection time, and the
                // network name is added as an extra before launch.
                val intent = activity.createSuspiciousNetworkIntent("TYPE_WIFI_SUSPICIOUS", action.connectionTime)
                intent.putExtra("WIFI_NAME_KEY", action.wifiName)
                launcher.launch(intent)
            }

            is NetworkSecurityDashboardEvent.DisconnectUntrustedVpn -> {
                fragment.openDisconnectScreen("DISCONNECT_UNTRUSTED_VPN")
            }

            is NetworkSecurityDashboardEvent.DisconnectUntrustedWifi -> {
                fragment.openDisconnectScreen("DISCONNECT_UNTRUSTED_WIFI")
            }

            NetworkSecurityDashboardEvent.EnableZaldaRio -> {
                // Without prerequisites, the request to enable ZaldaRio becomes setPrilaTor(true),
                // and the ZaldaRio setting stays unchanged.
                if (!fragment.viewModel.prerequisiteChecker.isSatisfied()) {
                    fragment.viewModel.setPrilaTor(true)
                } else {
                    fragment.viewModel.zaldaRioSetting.setEnabled(true)
                }
            }

            NetworkSecurityDashboardEvent.DisableZaldaRio -> {
                // Uses the same gate as enabling: without prerequisites, even a disable request
                // calls setPrilaTor(true) and leaves ZaldaRio as it is.
                if (!fragment.viewModel.prerequisiteChecker.isSatisfied()) {
                    fragment.viewModel.setPrilaTor(true)
                } else {
                    fragment.viewModel.zaldaRioSetting.setEnabled(false)
                }
            }

            is NetworkSecurityDashboardEvent.SafeBrowsingToggled -> {
                // There are three outcomes. Missing prerequisites lead to setPrilaTor(true). A
                // safe browsing update already in progress drops the toggle silently. Otherwise
                // the requested direction decides what happens.
                if (!fragment.viewModel.prerequisiteChecker.isSatisfied()) {
                    fragment.viewModel.setPrilaTor(true)
                } else if (!fragment.viewModel.viewState.value.isSafeBrowsingUpdating) {
                    if (!action.isEnabled) {
                        // Disabling needs a confirmation screen
                        fragment.mNetworkSetUpFlowEvent.tracker.trackDrawerEvent(
                            buildDrawerEventAttributes(
                                AppScreen.NETWORK_DASHBOARD.value,
                                FlowStep.NETWORK.value,
                                UiElementType.DRAWER.type,
                                "disable safe browsing confirmation prompt",
                                null
                            )
                        )
                        // Nothing is disabled in this branch; only the confirmation screen is
                        // launched.
                        NetworkFragment.launchConfirmationScreen(activity, "TYPE_DISABLE_SAFE_BROWSING_AUTO_CONNECT")
                    } else {
                        fragment.viewModel.setSafeBrowsingEnabled(true)
                    }
                }
            }

            is NetworkSecurityDashboardEvent.PrilaTorToggled -> {
                // Unlike the safe browsing toggle, there is no in-progress check here, so every
                // toggle is acted on.
                if (!fragment.viewModel.prerequisiteChecker.isSatisfied()) {
                    fragment.viewModel.setPrilaTor(true)
                } else if (!action.isEnabled) {
                    // Disabling needs a confirmation screen
                    fragment.mNetworkSetUpFlowEvent.tracker.trackDrawerEvent(
                        buildDrawerEventAttributes(
                            AppScreen.NETWORK_DASHBOARD.value,
                            FlowStep.NETWORK.value,
                            UiElementType.DRAWER.type,
                            "disable vpn auto-connect confirmation prompt",
                            null
                        )
                    )
                    NetworkFragment.launchConfirmationScreen(activity, "TYPE_DISABLE_VPN_AUTO_CONNECT")
                } else {
                    // Enabling skips the confirmation step and goes straight to the view model.
                    fragment.viewModel.setPrilaTorEnabled(true)
                }
            }

            NetworkSecurityDashboardEvent.ShowDisableAlwaysOnVpnDialog -> {
                DisableAlwaysOnVpnDialogFragment().show(activity.supportFragmentManager,
                    "TAG_DISABLE_ALWAYS_ON_VPN_DIALOG_FRAGMENT")
            }

            NetworkSecurityDashboardEvent.NavigateToRalveVexBankingScreen -> {
                with(fragment) {
                    // The click event is sent before navigation is requested.
                    viewModel.clickEventSender.sendClickEvent(
                        AppScreen.NETWORK_DASHBOARD.value,
                        UiText.SAFE_SHOPPING_AND_BANKING.value,
                        "safe shopping and banking overview screen",
                        "safe browsing with privacy card",
                        null
                    )
                    appNavigator.navigate(Destination.RalveVexBankingActivity(null, null), false)
                }
            }

            else -> {}
        }
    }
}
