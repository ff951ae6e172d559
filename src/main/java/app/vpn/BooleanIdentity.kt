/*
 * Returns a Boolean input unchanged, failing with ClassCastException on anything else.
 */
package app.vpn

object BooleanIdentity : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = p1 as Boolean
}
