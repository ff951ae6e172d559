package com.att.vpnsdk;

/**
 * The app's listener for the VPN tunnel: the rule and permission events that VpnTrackingService
 * broadcasts, and the state and error of the strongSwan state service.
 */
public interface CancelResult {
    void onLocationChanged();

    void onGeoLookUp();

    void onSecureHotspot();

    void onCountryRestriction();

    void onLocationNotEnabled();

    void onOtherVpnConflicting();

    void onUserDeniedPermission();

    void onUserGrantedPermission();

    void onVpnRevoked();

    void onDisconnectedByOtherApp();

    void vpnErrorStateChanged(VpnErrorType errorType);

    void vpnStatusChanged(VpnStatus vpnStatus);
}
