/*
 * Declares VPN connect, disconnect and connect-with-profile operations, each emitting one
 * VpnResultCode, plus access to a status subject.
 */
package app.vpn2;

import app.subjects.BehaviorSubject;
import app.vpn6.VpnProfile2;
import app.vpn6.VpnResultCode;

public interface VpnProfileService {
    rx.Single<VpnResultCode> connect();

    rx.Single<VpnResultCode> disconnect();

    rx.Single<VpnResultCode> connectWithProfile(VpnProfile2 profile);

    BehaviorSubject getStatusSubject();
}
