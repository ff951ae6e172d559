/*
 * Receives the result of a VPN permission prompt from the remote permission service. It records an
 * analytics user action for the dialog outcome and moves the VPN state to Disconnected on grant or
 * Stopped on denial. It then stores the permission state and notifies the listener that was passed
 * to VpnPermissionRequester.requestPermission.
 */
package vpn.service;

import com.peltara.net.IVpnPermissionRequestCallback;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import vpn.PermissionState;
import vpn.PermissionStateListener;
import vpn.VpnState;

public final class PermissionCallback extends IVpnPermissionRequestCallback.Stub {

    public final VpnPermissionRequester requester;
    public final PermissionStateListener listener;

    public PermissionCallback(VpnPermissionRequester requester, PermissionStateListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted(boolean granted) {
        // These two labels are the only click outcomes sent with the "VPN Connection Request"
        // analytics event.
        String clickOutcome = granted ? "OK" : "CANCEL"; // NOPMD
        AnalyticsEventImpl.Builder eventBuilder = AnalyticsEvent.userActionBuilder();
        eventBuilder.contentDescription = "VPN Connection Request";
        eventBuilder.clickOutcome = clickOutcome;
        requester.vpnServiceInfo.track(eventBuilder.build());
        PermissionState state = granted
                ? PermissionState.PermissionGranted
                : PermissionState.PermissionNotGranted;

        if (granted) {
            requester.vpnState.setState(VpnState.Disconnected);
        } else {
            requester.vpnState.setState(VpnState.Stopped);
        }

        // The stored state is written before the listener runs, so anything the listener reads
        // from prefs already reflects this result.
        requester.prefs.setPermissionState(state);
        listener.onPermissionStateChanged(state);
    }
}
