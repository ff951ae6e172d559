/*
 * Derives one overall VPN state from two VPN state sources and the Wi-Fi network type. It also
 * derives a boolean from that state plus the location and VPN permission streams. combineLatest
 * waits until every source has emitted once, then recomputes on each change.
 * vpnStateProvider.isVpnEnabled is only read during that recomputation, so a change to it alone
 * emits nothing.
 */
package app.vpn

import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository
import com.att.mobilesecurity.ui.permissions.location.PermissionGrantObserver
import com.peltara.shaded.slf4j.Logger
import network.NetworkType2
import rx.Observable
import vpn.PermissionState
import vpn.VpnState
import app.vpn2.VpnConnectionObservable
import feature.gate.EventSource

class VpnStatusCombiner(
        private val attVpnStateProvider: PollingSource,
        private val lookoutVpnStateProvider: StatusSource,
        private val locationPermissionsObservable: PermissionGrantObserver,
        private val vpnPermissionStateObserver: EventSource,
        private val wifiStateProvider: WifiSecurityRepository,
        private val vpnStateProvider: VpnConnectionObservable,
        private val logger: Logger
) : CombinedSource {
    override fun observe(): Observable<VpnState> {
        return Observable
                .combineLatest(
                        attVpnStateProvider.observe(),
                        lookoutVpnStateProvider.observe(),
                        wifiStateProvider.observeEvents()
                                .map { it == NetworkType2.NETWORK_TYPE_VPN }
                ) { attVpnState: VpnState, swiVpnState: VpnState, isVpnWifi: Boolean ->
                    val vpnReady = (swiVpnState == VpnState.Running
                            || attVpnState == VpnState.Running)
                    // Branches are checked in order. For example, att Running with VPN Wi-Fi gives
                    // Running, while both sources Disconnected with VPN Wi-Fi gives
                    // ConflictingAndStopped.
                    when {
                        // A VPN network is active while neither VPN is running.
                        isVpnWifi && !vpnReady -> VpnState.ConflictingAndStopped

                        vpnReady -> VpnState.Running

                        // Proxy and private DNS states are passed through unchanged.
                        swiVpnState == VpnState.ProxyPresentAndDisconnected
                            || swiVpnState == VpnState.PrivateDnsPresentAndDisconnected -> swiVpnState

                        // Disconnected needs both sources to agree. Otherwise the second source's
                        // state is used unless a not-installed case below matches.
                        attVpnState == VpnState.Disconnected && swiVpnState == VpnState.Disconnected -> {
                            VpnState.Disconnected
                        }

                        (!vpnStateProvider.isVpnEnabled() && attVpnState == VpnState.NotInstalled)
                                || swiVpnState == VpnState.NotInstalled
                                || swiVpnState == VpnState.Outdated -> VpnState.NotInstalled

                        else -> swiVpnState
                    }
                }
                .doOnNext { logger.debug("View Stream State: $it") }
    }

    /**
     * True when location permission is missing, or when VPN permission is not granted and the
     * state is not the conflict case. For example, location granted, VPN permission denied and
     * Running gives true. Each subscription starts its own observe() chain.
     */
    override fun observeState(): Observable<Boolean> {
        return Observable.combineLatest(
                locationPermissionsObservable.observePermission(),
                vpnPermissionStateObserver.observeEvents().map { it == PermissionState.PermissionGranted },
                observe()) { hasPermission, permissionGranted, vpnState ->
            !hasPermission || (!permissionGranted && vpnState != VpnState.ConflictingAndStopped)
        }
    }
}
