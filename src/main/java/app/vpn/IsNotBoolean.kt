/*
 * Negates a Boolean input; null or non-Boolean input throws ClassCastException.
 */
package app.vpn

object IsNotBoolean : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = !(p1 as Boolean)
}
