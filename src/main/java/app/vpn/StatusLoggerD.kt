/*
 * Throws unless the value is a non-null VpnResultCode; otherwise it returns without further work.
 */
package app.vpn

import app.vpn6.VpnResultCode

internal class StatusLoggerD(private val statusReporter: BriroRoManager) : (Any?) -> Unit {
    override fun invoke(status: Any?) {
        val status2 = status as VpnResultCode
    }
}
