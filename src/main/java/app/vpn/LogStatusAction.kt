/*
 * Only casts its input to VpnResultCode, throwing ClassCastException on a mismatch.
 */
package app.vpn

import app.vpn6.VpnResultCode

class LogStatusAction(private val owner: SafeBrowsingVpnController) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as VpnResultCode
    }
}
