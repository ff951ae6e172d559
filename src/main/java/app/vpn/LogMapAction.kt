/*
 * Only casts its input to app.vpn2.VpnState, which is a separate type from vpn.VpnState.
 */
package app.vpn

class LogMapAction(private val owner: SafeBrowsingVpnController) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as app.vpn2.VpnState
    }
}
