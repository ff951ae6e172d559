/*
 * Enumerates VPN profile and connection states, each paired with a lowercase string name, and maps
 * such names back to constants. All names are distinct, so the lookup matches at most one
 * constant.
 */
package app.vpn2;

/**
 * Current state of VPN profile or state of VPN connection.
 */
public enum VpnState {
    UNLOCK_NEEDED("unlock_needed"),
    SETUP_NEEDED("setup_needed"),
    VPN_READY("vpn_ready"),
    VPN_CONNECTING("vpn_connecting"),
    VPN_CONNECTED("vpn_connected"),
    VPN_DISCONNECTING("vpn_disconnecting"),
    VPN_DISABLED("vpn_disabled"),
    // reasons for not connected state
    NOT_CONNECTED_NO_ACTIVE_WIFI("not_connected_no_active_wifi"),
    NOT_CONNECTED_SECURE_HOTSPOT("not_connected_secure_hotspot"),
    NOT_CONNECTED_NO_LOCATION_PERMISSION("not_connected_no_location_permission"),
    NOT_CONNECTED_ANOTHER_VPN_ACTIVE("not_connected_another_vpn_active"),
    NOT_CONNECTED_COUNTRY_CODE_RESTRICTED("not_connected_country_code_restricted"),
    NOT_CONNECTED_AUTH_FAILED("not_connected_auth_failed"),
    NOT_CONNECTED_SEC_ASSESSMENT_FAILED("not_connected_sec_assessment_failed"),
    /**
     * Its string is "unreachable", without the not_connected_ prefix the neighbouring states use.
     */
    NOT_CONNECTED_UNREACHABLE("unreachable"),
    NOT_CONNECTED_USER_DENIED_REQUEST("not_connected_user_denied_request"),
    NOT_CONNECTED_REVOKED_BY_SYSTEM("not_connected_revoked_by_system"),
    REFRESHING_VPN_CONNECTION("refreshing_vpn_connection"),
    UNKNOWN("unknown");

    private final String mStateName;

    VpnState(String stateName) {
        this.mStateName = stateName;
    }

    /**
     * Linear, case-sensitive scan over values(). Any unmatched input, including null or
     * "VPN_READY", yields UNKNOWN, while "vpn_ready" yields VPN_READY.
     */
    public static VpnState getValueFromString(String state) {
        for (VpnState vpnState : VpnState.values()) {
            if (vpnState.getStringValue().equals(state)) {
                return vpnState;
            }
        }
        return UNKNOWN;
    }

    public String getStringValue() {
        return mStateName;
    }
}
