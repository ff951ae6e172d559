/*
 * Turns any connect result into the repository connection's disconnect call, wrapped as an
 * Observable; the incoming state is never read.
 */
package app.config5

import app.vpnstatus.VpnConnectResult
import rx.Observable

class ConnectionStateRefresh(private val repository: VpnConfigRepository) :
    (VpnConnectResult) -> Observable<VpnConnectResult> {
    override fun invoke(state: VpnConnectResult): Observable<VpnConnectResult> {
        return repository.vpnConnection.disconnect().toObservable()
    }
}
