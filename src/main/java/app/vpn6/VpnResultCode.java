package app.vpn6;

/**
 * Outcome of the VpnService2 operations that return a result; OK is the only success value.
 */
public enum VpnResultCode {
    /**
     * The request was successful
     */
    OK,
    /**
     * The requested feature was not enabled
     */
    VPN_FEATURE_NOT_ENABLED,
    /**
     * The VPN service has not been initialized
     */
    VPN_NOT_INITIALIZED,
    /**
     * Device doesn't have valid certificate
     */
    INVALID_CERTIFICATE,
    /**
     * The profile information supplied was invalid
     */
    INVALID_PROFILE,
    SECURITY_SIGNATURE_VALIDATION_FAILED,
    /**
     * The VPN security extension is needed to proceed with these settings
     */
    VPN_SECURITY_EXTENSION_NEEDED,
    UNKNOWN
}
