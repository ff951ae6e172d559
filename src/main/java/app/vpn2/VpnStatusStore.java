/*
 * Declares stored VPN status: enabled flag, state, connected date, credentials state and a status
 * subject, with reset.
 */
package app.vpn2;

import app.reactive.ValueSubject;
import app.vpn6.ConnectionDetails;

public interface VpnStatusStore {
    void reset();

    Long getConnectedDate();

    void setEnabled(boolean enabled);

    ConnectionDetails.ConnectionState getCredentials();

    boolean isReady();

    ValueSubject getStatusSubject();

    void setConnectedDate(Long date);

    void setVpnState(VpnState state);
}
