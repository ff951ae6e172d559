/*
 * Final subscriber of the setup flow: for each VpnResultCode it stops vpnStorage and then reports
 * briroRoFailed(false).
 */
package app.vpn

import app.vpn6.VpnResultCode

class ResetVpnState(private val owner: BriroRoManager) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as VpnResultCode).let {
            owner.run {
                vpnStorage.stop()
                vpnProfileFailureManager.briroRoFailed(false)
            }
        }
    }
}
