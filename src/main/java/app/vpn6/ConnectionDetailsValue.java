/*
 * Immutable value holding a VPN connection's state, connected date, disconnect reason and error,
 * with equality, hashing and text form built from all four fields. Any field may be null, and null
 * fields are compared and hashed without throwing.
 */
package app.vpn6;

public final class ConnectionDetailsValue extends ConnectionDetails {

    public final Long connectedDate;
    public final ConnectionState state;
    public final DisconnectReason disconnectReason;
    public final ConnectionError error;

    public ConnectionDetailsValue(ConnectionState connectionState,
                           Long connectedDate,
                           DisconnectReason disconnectReason,
                           ConnectionError connectionError) {
        this.state = connectionState;
        this.connectedDate = connectedDate;
        this.disconnectReason = disconnectReason;
        this.error = connectionError;
    }

    @Override
    public Long getConnectedDate() {
        return connectedDate;
    }

    @Override
    public ConnectionState getState() {
        return state;
    }

    @Override
    public DisconnectReason getDisconnectReason() {
        return disconnectReason;
    }

    @Override
    public ConnectionError getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Accepts any ConnectionDetails and compares through its getters, so an equal object need
        // not be of this class.
        if (o instanceof ConnectionDetails) {
            ConnectionDetails that = (ConnectionDetails) o;
            // Each field counts as equal when both sides are null or equals returns true; Long
            // uses value equality, and enums are singletons, so it works by identity.
            return (this.state == null ? that.getState() == null : this.state.equals(that.getState()))
                    && (this.connectedDate == null ? that.getConnectedDate() == null : this.connectedDate.equals(that.getConnectedDate()))
                    && (this.disconnectReason == null ? that.getDisconnectReason() == null : this.disconnectReason.equals(that.getDisconnectReason()))
                    && (this.error == null ? that.getError() == null : this.error.equals(that.getError()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes each field, then for every later field multiplies the running value by 1000003
        // and XORs in that field's hash, using 0 for null; with every field null the result is
        // 1000003 to the fourth power, wrapped to int.
        int h = 1000003 ^ (this.state == null ? 0 : this.state.hashCode());
        h *= 1000003;
        // Int overflow in the multiplications wraps around silently, which is expected here.
        h ^= this.connectedDate == null ? 0 : this.connectedDate.hashCode();
        h *= 1000003;
        h ^= this.disconnectReason == null ? 0 : this.disconnectReason.hashCode();
        h *= 1000003;
        h ^= this.error == null ? 0 : this.error.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The label reads VpnConnectionDetails and the state is printed as connectionState, so the
        // text differs from the class and field names.
        return "VpnConnectionDetails{"
                + "connectionState=" + this.state + ", "
                + "connectedDate=" + this.connectedDate + ", "
                + "disconnectReason=" + this.disconnectReason + ", "
                + "error=" + this.error
                + "}";
    }
}
