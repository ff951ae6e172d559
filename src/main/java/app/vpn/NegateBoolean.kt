/*
 * Inverts a Boolean; SafeBrowsingTimeout uses it to pick out the false combined states.
 */
package app.vpn

object NegateBoolean : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = !(p1 as Boolean)
}
