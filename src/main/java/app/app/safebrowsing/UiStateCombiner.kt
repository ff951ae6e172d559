/*
 * Merges the latest Wi-Fi, VPN, safe-browsing and settings values into a new NetworkUiState and
 * runs side effects on each call. It reports whether the active network is a threat, tracks a
 * malicious-URL alert when today's malicious count is nonzero, and may clear the auto-connect
 * drawer flag in the shared viewState. The result starts from viewState's current value, so fields
 * not set here carry over, and isLoaded is always set to true.
 */
package app.safebrowsing

import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.FeatureType
import network.NetworkSafety
import app.dashboard.segment.ProtectionState

class UiStateCombiner(private val viewModel: WifiSecurityViewModel) : (WifiState, VpnStateSnapshot, SafeBrowsingState, Boolean) -> NetworkUiState {
    override fun invoke(wifiState: WifiState, vpnStateSnapshot: VpnStateSnapshot, safeBrowsingState: SafeBrowsingState, isMobileFeaturesAvailable: Boolean): NetworkUiState {
        val network = wifiState.activeNetwork
        // With no active network, safety becomes unknown, which takes the else branch below:
        // reportWifiThreat gets true and a null name. Only NETWORK_UNSAFE produces false.
        val safety = network?.networkSafety ?: NetworkSafety.NETWORK_SAFETY_UNKNOWN
        if (NetworkSafety.NETWORK_UNSAFE === safety) {
            viewModel.reportWifiThreat(false, network?.name)
        } else {
            viewModel.reportWifiThreat(true, network?.name)
        }
        // This runs on every call while the count is nonzero, so each new combined emission tracks
        // the alert again rather than once per day.
        if (safeBrowsingState.totalMaliciousUrlsCountToday != 0) {
            viewModel.kpiEventTracker.trackThreatAlert(
                200,
                "null",
                "Malicious url threat detected",
                AlertState.DETECTED.value,
                FeatureType.SAFE_BROWSING.value,
                AlertType.MALICIOUS_URL.value,
                viewModel.wifiInfoProvider.currentDate(),
                viewModel.wifiInfoProvider.currentDate(),
                network?.name
            )
        }
        // Hide the auto-connect progress drawer once VPN setup is no longer pending
        if (viewModel.viewState.value.showAutoConnectVpnProgressDrawer) {
            if (ProtectionState.SETUP_NEEDED !== vpnStateSnapshot.featureCategoryState) {
                // Retries until compareAndSet succeeds, so an update made to viewState between the
                // read and the write is not lost. Only the drawer flag changes.
                while (true) {
                    val previous = viewModel.viewState.value
                    val next = previous.copy(showAutoConnectVpnProgressDrawer = false)
                    if (viewModel.viewState.compareAndSet(previous, next)) {
                        break
                    }
                }
            }
        }
        // Reads viewState again, so the drawer flag cleared above is included. viewState itself is
        // not updated with these fields, and with no active network, networkName and
        // connectedSince become empty strings.
        return viewModel.viewState.value.copy(
            networkName = network?.name ?: "",
            isWifiSecurityEnabled = ProtectionState.DISABLED !== wifiState.featureCategoryState,
            networkSafety = safety,
            wifiSecurityState = wifiState.featureCategoryState,
            safeBrowsingFeatureState = safeBrowsingState.featureCategoryState,
            overlayPermissionState = viewModel.overlayPermissionState,
            vpnFeatureState = vpnStateSnapshot.featureCategoryState,
            anotherVpnConnected = vpnStateSnapshot.anotherVpnConnected,
            anotherAlwaysOnVpnConnected = vpnStateSnapshot.anotherAlwaysOnVpnConnected,
            isUnsafeNetworkWithAnotherVpn = vpnStateSnapshot.anotherVpnConnected
                && NetworkSafety.NETWORK_UNSAFE === network?.networkSafety,
            vpnState = vpnStateSnapshot.vpnState,
            tordaNoReason = safeBrowsingState.tordaNoReason,
            totalScannedUrlsCountToday = safeBrowsingState.totalScannedUrlsCountToday,
            totalMaliciousUrlsCountToday = safeBrowsingState.totalMaliciousUrlsCountToday,
            isTrustedNetworkEnabled = if (viewModel.trustedNetworkStore.isEnabled()) {
                // Network security settings are read only when trustedNetworkStore is enabled;
                // otherwise the flag is false.
                viewModel.networkSecuritySettingsStore.get().isEnabled
            } else {
                false
            },
            isMobileFeaturesAvailable = isMobileFeaturesAvailable,
            connectedSince = network?.connectedDate?.let { viewModel.wifiNetworkStateProvider.formatTime(it.time) } ?: "",
            flaggedUrlsToday = safeBrowsingState.flaggedUrlsToday,
            flaggedUrlsHistoryToday = safeBrowsingState.flaggedUrlsHistoryToday,
            isLoaded = true
        )
    }
}
