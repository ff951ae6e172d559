/*
 * Ignores the given state, calls connect() on the repository's connection, then passes each
 * connect result to ConnectionStateRefresh, which disconnects.
 */
package app.config5

import app.vpnconnection.VpnConnectionState
import app.vpnstatus.VpnConnectResult
import rx.Observable

class VpnConnectionObserver(private val repository: VpnConfigRepository) :
    (VpnConnectionState) -> Observable<VpnConnectResult> {
    override fun invoke(state: VpnConnectionState): Observable<VpnConnectResult> {
        return repository.vpnConnection.connect().toObservable()
            .flatMap(ConnectionStateRefresh(repository))
    }
}
