/*
 * Chooses the VPN error to show from the connection state and a Boolean flag. A true flag
 * overrides every connection state and gives GENERIC_ERROR. A failed auth or security assessment
 * gives AUTH_ERROR. The no-location-permission state gives LOCATION_ERROR only when background
 * location is not granted and location is enabled. Every other case gives NONE.
 */
package app.safebrowsing

import android.Manifest
import android.content.pm.PackageManager
import app.vpn2.VpnConnectionState
import app.callback2.ServiceStarter

/**
 * Maps the VPN connection state and an error flag to a [VpnErrorType].
 */
internal class ErrorStateMapper(
    private val viewModel: WifiSecurityViewModel,
) : Function2<VpnConnectionState, @ParameterName(name = "locationPermission") Boolean, VpnErrorType> {
    override fun invoke(
        connectionState: VpnConnectionState,
        locationPermission: Boolean,
    ): VpnErrorType = when {
        locationPermission -> VpnErrorType.GENERIC_ERROR
        connectionState == VpnConnectionState.NOT_CONNECTED_AUTH_FAILED,
        connectionState == VpnConnectionState.NOT_CONNECTED_SEC_ASSESSMENT_FAILED,
        -> VpnErrorType.AUTH_ERROR
        connectionState == VpnConnectionState.NOT_CONNECTED_NO_LOCATION_PERMISSION -> {
            if (ServiceStarter.checkPermission(
                    viewModel.networkInfoProvider.context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (viewModel.networkConnectivityObserver.isLocationEnabled()) {
                    VpnErrorType.LOCATION_ERROR
                } else {
                    VpnErrorType.NONE
                }
            } else {
                VpnErrorType.NONE
            }
        }
        else -> VpnErrorType.NONE
    }
}
