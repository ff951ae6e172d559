/*
 * Outcome codes with short texts from the profile checks and setVpnEnabled; callers compare
 * getCode values, where 0 means success.
 */
package com.att.vpnsdk;

public enum ConnectionResult {
    SUCCESS(0, "Success."),
    CONNECTION_PROFILE_NOT_SET(1, "vpn profile not set."),
    CONNECTION_PROTOCOL_NOT_SET(2, "vpn protocol not set."),
    GATEWAY_ADDRESS_EMPTY_ERR(3, "vpn gateway is empty or null"),
    VPN_CERTIFICATE_DATA_EMPTY(4, "vpn certificate data is empty"),
    VPN_PKCS_PWD(5, "pkcs password is empty"),
    VPN_ID_NOT_SET(6, "ID is not set."),
    UNKNOWN_ERROR(6, "unknown Error");

    private final String description;
    private final int id;

    ConnectionResult(int id, String desc) {
        this.id = id;
        this.description = desc;
    }

    public int getCode() {
        return this.id;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        // Joins code and text, so VPN_PKCS_PWD gives "5: pkcs password is empty".
        return this.id + ": " + this.description;
    }
}
