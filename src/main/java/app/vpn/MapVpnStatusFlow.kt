/*
 * Connects with the fetched VpnProfile2 through vpnStateProvider and passes the result through e
 * with StatusLoggerD and m with VpnRxMapper. It returns an Observable so the setup chain's flatMap
 * can merge it.
 */
package app.vpn

import app.vpn6.VpnProfile2
import insight.SwitchedActionCallback
import rx.Single

class MapVpnStatusFlow(private val owner: BriroRoManager) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val vpnState7 = p1 as VpnProfile2
        val mapped = owner.vpnStateProvider.connectWithProfile(vpnState7).e(SwitchedActionCallback(8, StatusLoggerD(owner))).m(VpnRxMapper(owner, 0))
        return mapped.toObservable()
    }
}
