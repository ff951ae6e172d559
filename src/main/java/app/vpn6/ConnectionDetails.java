package app.vpn6;

/**
 * Read-only view of a VPN connection; ConnectionDetailsValue compares implementations through
 * these getters.
 */
public abstract class ConnectionDetails {
    /**
     * Boxed Long, so it may be null; ConnectionDetailsValue treats null as a comparable value.
     */
    public abstract Long getConnectedDate();

    public abstract ConnectionState getState();

    public abstract DisconnectReason getDisconnectReason();

    public abstract ConnectionError getError();

    /**
     * Known disconnect reasons.
     */
    public enum DisconnectReason {
        UNKNOWN,

        /**
         * Disconnected due to insecure hotspot.
         */
        INSECURE_HOTSPOT,

        UNSUPPORTED_COUNTRY_CODE,

        /**
         * Disconnected due to no location services.
         */
        NO_LOCATION_SERVICES,

        /**
         * Disconnected since another VPN was active.
         */
        ANOTHER_VPN_IS_ACTIVE,

        USER_DENIED_CONNECTION_REQUEST,

        NOT_DISCONNECTING,

        REVOKED_BY_SYSTEM,
    }

    /**
     * Known VPN connection states.
     */
    public enum ConnectionState {
        SETUP_NEEDED,

        DISCONNECTED,

        CONNECTING,

        /**
         * Device is connected to the VPN.
         */
        CONNECTED,

        DISCONNECTING,

        REFRESHING,

        USER_GRANTED_REQUEST_FOR_PERMISSION_TO_START_VPN;
    }

    /**
     * NO_ERROR is itself a constant, so a healthy connection still carries an error value.
     */
    public enum ConnectionError {
        /**
         * <p>There is no error in this connection.
         *
         */
        NO_ERROR,

        AUTH_FAILED,

        PEER_AUTH_FAILED,

        /**
         * <p>The VPN gateway failed to resolve.
         *
         */
        LOOKUP_FAILED,

        /**
         * <p>The VPN gateway is unreachable.
         *
         */
        UNREACHABLE,

        ASSESSMENT_ERROR,

        NO_NETWORK,
        /**
         * <p>The REST request failed.
         */
        REST_REQUEST_FAILED,
        GENERIC
    }
}
