/*
 * Returns true only for VpnResultCode.OK and false for every other code; the setup flow uses it as
 * a filter.
 */
package app.vpn

import app.vpn6.VpnResultCode

object IsVpnStatusOk : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        val vPNStatus = p1 as VpnResultCode
        return vPNStatus == VpnResultCode.OK
    }
}
