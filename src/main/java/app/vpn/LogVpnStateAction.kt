/*
 * Casts its input to VpnProfile2 and discards it, doing nothing more.
 */
package app.vpn

import app.vpn6.VpnProfile2

class LogVpnStateAction(private val owner: SafeBrowsingVpnController) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as VpnProfile2
    }
}
