/*
 * Accepts a VpnProfile2 or null; a value of any other type makes the cast throw.
 */
package app.vpn

import app.vpn6.VpnProfile2

internal class StatusLoggerB(private val statusReporter: BriroRoManager) : (Any?) -> Unit {
    override fun invoke(resultCode: Any?) {
        val resultCode2 = resultCode as VpnProfile2?
    }
}
