/*
 * Only checks that its input is a Boolean; it has no other effect.
 */
package app.vpn

class LogBooleanAction(private val owner: SafeBrowsingVpnController) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as Boolean
    }
}
