/*
 * Ignores its Boolean input and returns owner.restartVpnOnState for the Disconnected state.
 */
package app.vpn

class DisconnectedStatus(private val owner: SafeBrowsingVpnController) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        p1 as Boolean
        return owner.restartVpnOnState(vpn.VpnState.Disconnected)
    }
}
