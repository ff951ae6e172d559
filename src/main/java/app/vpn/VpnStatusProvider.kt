/*
 * Subscribes to the connection info stream, logs each raw connection state before conversion, then
 * maps it through convertState to the VpnState used by PollingSource consumers.
 */
package app.vpn

import com.att.mobilesecurity.ui.permissions.location.LocationProviderHandler
import com.peltara.shaded.slf4j.Logger
import rx.Observable
import vpn.VpnState
import app.vpn2.VpnConnectionObservable
import app.vpn2.VpnState as VpnConnectionState

/**
 * Maps the VPN connection state to a [VpnState].
 */
class VpnStatusProvider(
    private val vpnStateProvider: VpnConnectionObservable,
    private val locationProviderHandler: LocationProviderHandler,
    private val logger: Logger
) : PollingSource {

    override fun observe(): Observable<VpnState> =
        vpnStateProvider
            .observeConnectionInfo()
            .map { it.vpnState }
            .doOnNext { vpnState ->
                logger.debug(
                    "VpnStatusProvider: vpnState: ${vpnState.toString()}"
                )
            }
            .map {
            convertState(it)
        }

    /**
     * Connecting already counts as Running and disconnecting as Disconnected. SETUP_NEEDED and
     * both not-connected permission states become NotInstalled, and every other connection state
     * becomes Stopped.
     */
    private fun convertState(vpnState: VpnConnectionState) = when (vpnState) {
        // State mapping
        VpnConnectionState.SETUP_NEEDED -> {
            VpnState.NotInstalled
        }

        VpnConnectionState.VPN_CONNECTING -> {
            VpnState.Running
        }

        VpnConnectionState.VPN_DISCONNECTING -> {
            VpnState.Disconnected
        }

        VpnConnectionState.VPN_CONNECTED -> {
            VpnState.Running
        }

        VpnConnectionState.VPN_DISABLED -> {
            VpnState.Disconnected
        }

        VpnConnectionState.NOT_CONNECTED_NO_LOCATION_PERMISSION -> {
            VpnState.NotInstalled
        }

        VpnConnectionState.NOT_CONNECTED_USER_DENIED_REQUEST -> {
            VpnState.NotInstalled
        }

        else -> {
            VpnState.Stopped
        }
    }
}
