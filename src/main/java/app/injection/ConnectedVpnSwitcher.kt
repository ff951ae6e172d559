/*
 * Turns a connected flag into an observable: network events checked by VpnUnsafeFilter while
 * connected, otherwise a fixed false.
 */
package app.injection

import app.contacts.ui.MappingAction
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

internal class ConnectedVpnSwitcher(private val owner: VpnStateRepository) : Function1<Boolean, Observable<*>?> {
    override fun invoke(isConnected: Boolean): Observable<*>? {
        return if (isConnected) {
            owner.networkDataProvider.observe().map(MappingAction(17, VpnUnsafeFilter))
        } else {
            // Emits one false and completes, so the caller's switchMap reports no unsafe VPN
            // network while disconnected.
            ScalarSynchronousObservable.create(false)
        }
    }
}
