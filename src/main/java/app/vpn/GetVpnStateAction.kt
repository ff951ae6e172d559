/*
 * Ignores the VpnResultCode it receives and returns owner.buildConnectionFlow().
 */
package app.vpn

import app.vpn6.VpnResultCode

class GetVpnStateAction(private val owner: SafeBrowsingVpnController) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val it = p1 as VpnResultCode
        return owner.buildConnectionFlow()
    }
}
