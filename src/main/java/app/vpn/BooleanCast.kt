/*
 * Casts any value to Boolean, throwing ClassCastException for null or non-Boolean input.
 */
package app.vpn

object BooleanCast : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = p1 as Boolean
}
