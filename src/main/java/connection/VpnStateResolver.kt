package connection

import android.content.Context
import app.device2.ConnectivityHelper
import app.device2.PermissionChecker
import app.vpn.VpnSettings
import app.vpn2.VpnConnectionInfo
import app.vpn2.VpnConnectionInfoBase
import app.vpn2.VpnConnectionObservable
import app.vpn2.VpnState
import app.vpn2.VpnStatusStore
import app.vpn6.ConnectionDetails
import app.vpn6.ConnectionDetails.ConnectionError
import app.vpn6.ConnectionDetails.ConnectionState
import app.vpn6.ConnectionDetails.DisconnectReason
import app.vpn6.LocationPermissionNames
import com.peltara.shaded.slf4j.Logger
import rx.Observable
import java.util.Objects

/**
 * The VPN connection state that the app shows: each connection details update of the VPN
 * connection manager resolved to a [VpnState], stored with its connected date. Whether the VPN is
 * on is the user's VPN setting.
 */
class VpnStateResolver(
    private val context: Context,
    private val connectionDetails: Observable<ConnectionDetails>,
    val statusStorage: VpnStatusStore,
    val permissionChecker: PermissionChecker,
    val wifiMonitor: ConnectivityHelper,
    val logger: Logger,
) : VpnConnectionObservable {

    override fun isVpnEnabled(): Boolean = VpnSettings.isVpnEnabled(context)

    /**
     * Updates that resolve to no state are dropped.
     */
    override fun observeConnectionInfo(): Observable<VpnConnectionInfoBase> =
        connectionDetails.map { resolve(it) }.filter { it != null }.map { it as VpnConnectionInfoBase }

    fun resolve(details: ConnectionDetails): VpnConnectionInfo? {
        val state = details.state
        val connectedDate = details.connectedDate
        val reason = details.disconnectReason
        val errorType = details.error
        Objects.toString(state)
        Objects.toString(reason)
        Objects.toString(errorType)
        // Only DISCONNECTED uses the reason and error details. The other handled states
        // map one to one.
        var resolvedState = when (state) {
            ConnectionState.SETUP_NEEDED -> VpnState.SETUP_NEEDED
            ConnectionState.CONNECTING -> VpnState.VPN_CONNECTING
            ConnectionState.CONNECTED -> VpnState.VPN_CONNECTED
            ConnectionState.DISCONNECTING -> VpnState.VPN_DISCONNECTING
            ConnectionState.REFRESHING -> VpnState.REFRESHING_VPN_CONNECTION
            ConnectionState.DISCONNECTED -> when {
                // With no reason and no error (null or NO_ERROR), the state is UNKNOWN.
                // This is checked first, so a null reason never reaches the reason table
                // below.
                reason == null && (errorType == null || errorType == ConnectionError.NO_ERROR) -> VpnState.UNKNOWN
                // The reason is consulted only when the error is exactly NO_ERROR. A
                // reason with a null error goes to the error table, finds no match and
                // resolves to null.
                errorType == ConnectionError.NO_ERROR -> when (reason) {
                    DisconnectReason.INSECURE_HOTSPOT -> VpnState.NOT_CONNECTED_SECURE_HOTSPOT
                    DisconnectReason.NO_LOCATION_SERVICES -> VpnState.NOT_CONNECTED_NO_LOCATION_PERMISSION
                    DisconnectReason.ANOTHER_VPN_IS_ACTIVE -> VpnState.NOT_CONNECTED_ANOTHER_VPN_ACTIVE
                    DisconnectReason.REVOKED_BY_SYSTEM -> VpnState.NOT_CONNECTED_REVOKED_BY_SYSTEM
                    DisconnectReason.UNSUPPORTED_COUNTRY_CODE -> VpnState.NOT_CONNECTED_COUNTRY_CODE_RESTRICTED
                    DisconnectReason.USER_DENIED_CONNECTION_REQUEST -> VpnState.NOT_CONNECTED_USER_DENIED_REQUEST
                    DisconnectReason.UNKNOWN -> VpnState.UNKNOWN
                    DisconnectReason.NOT_DISCONNECTING -> {
                        // Foreground location (fine or coarse) and background location.
                        val missingPermissions = listOf(LocationPermissionNames.foregroundPermissions,
                                LocationPermissionNames.backgroundPermissions).filterNot { permissions ->
                            permissionChecker.anyPermissionGranted(permissions)
                        }
                        when {
                            // Any missing location permission wins over the readiness and Wi-Fi
                            // checks.
                            missingPermissions.isNotEmpty() -> {
                                VpnState.NOT_CONNECTED_NO_LOCATION_PERMISSION
                            }
                            // Readiness is checked before Wi-Fi, so storage that is not
                            // ready reports SETUP_NEEDED even when there is no active
                            // Wi-Fi.
                            !statusStorage.isReady -> VpnState.SETUP_NEEDED
                            !wifiMonitor.isWifiConnected() && statusStorage.isReady -> VpnState.NOT_CONNECTED_NO_ACTIVE_WIFI
                            else -> VpnState.VPN_DISABLED
                        }
                    }
                    else -> null
                }
                else -> when (errorType) {
                    // Lookup, peer-auth and auth failures all collapse to one auth-failed
                    // state. NO_ERROR and GENERIC both count as ready, and NO_NETWORK is
                    // reported as no active Wi-Fi.
                    ConnectionError.LOOKUP_FAILED,
                    ConnectionError.PEER_AUTH_FAILED,
                    ConnectionError.AUTH_FAILED -> VpnState.NOT_CONNECTED_AUTH_FAILED
                    ConnectionError.ASSESSMENT_ERROR -> VpnState.NOT_CONNECTED_SEC_ASSESSMENT_FAILED
                    ConnectionError.UNREACHABLE -> VpnState.NOT_CONNECTED_UNREACHABLE
                    ConnectionError.NO_ERROR, ConnectionError.GENERIC -> VpnState.VPN_READY
                    ConnectionError.NO_NETWORK -> VpnState.NOT_CONNECTED_NO_ACTIVE_WIFI
                    else -> null
                }
            }
            else -> null
        }
        // A state that the table above leaves null still gets a value from the same error
        // table whenever the error is real. This covers states other than the six listed,
        // a null state, and a DISCONNECTED reason outside the listed ones.
        if (resolvedState == null && errorType != null && errorType != ConnectionError.NO_ERROR) {
            resolvedState = when (errorType) {
                ConnectionError.LOOKUP_FAILED,
                ConnectionError.PEER_AUTH_FAILED,
                ConnectionError.AUTH_FAILED -> VpnState.NOT_CONNECTED_AUTH_FAILED
                ConnectionError.ASSESSMENT_ERROR -> VpnState.NOT_CONNECTED_SEC_ASSESSMENT_FAILED
                ConnectionError.UNREACHABLE -> VpnState.NOT_CONNECTED_UNREACHABLE
                ConnectionError.NO_ERROR, ConnectionError.GENERIC -> VpnState.VPN_READY
                ConnectionError.NO_NETWORK -> VpnState.NOT_CONNECTED_NO_ACTIVE_WIFI
                else -> null
            }
        }
        // Storage is written only when a state resolved. A null result leaves the stored
        // state and connected date unchanged, and the caller receives null.
        if (resolvedState == null) {
            logger.warn("SnVpn VpnState state is null ")
        } else {
            resolvedState.toString()
            statusStorage.setVpnState(resolvedState)
            statusStorage.setConnectedDate(connectedDate)
        }
        // The connected date is paired with the resolved state only when one exists.
        return resolvedState?.let { VpnConnectionInfo(it, connectedDate) }
    }
}
