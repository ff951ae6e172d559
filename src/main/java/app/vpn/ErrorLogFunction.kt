/*
 * Throws NullPointerException for a null result code; otherwise it does nothing.
 */
package app.vpn

import app.vpn6.VpnResultCode

class ErrorLogFunction(val controller: SafeBrowsingVpnController) : Function1<VpnResultCode?, Unit> {
    override fun invoke(p1: VpnResultCode?) {
        p1!!
    }
}
