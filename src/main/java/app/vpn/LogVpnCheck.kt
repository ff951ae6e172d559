/*
 * Casts its input to Boolean and discards it, with no other effect.
 */
package app.vpn

class LogVpnCheck(private val owner: SafeBrowsingVpnController) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as Boolean
    }
}
