/*
 * Accepts a VpnResultCode or null; a value of any other type makes the cast throw.
 */
package app.vpn

import app.vpn6.VpnResultCode

internal class StatusLoggerC(private val stateCoordinator: SafeBrowsingVpnController) : (Any?) -> Unit {
    override fun invoke(status: Any?) {
        val status2 = status as VpnResultCode?
    }
}
