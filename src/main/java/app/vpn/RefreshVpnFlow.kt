/*
 * Runs once the permission answer has passed the filter: it disconnects through vpnStateProvider,
 * passes the result through e with StatusLoggerA and c with ErrorDispatchAction, and returns it as
 * an Observable.
 */
package app.vpn

import app.analytics8.ErrorDispatchAction
import app.dashboard3.DispatchAction
import rx.Single

class RefreshVpnFlow(private val owner: BriroRoManager) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        p1 as Boolean
        return owner.vpnStateProvider.disconnect()
                .e(DispatchAction(21, StatusLoggerA(owner)))
                .c(ErrorDispatchAction(owner, 21)).toObservable()
    }
}
