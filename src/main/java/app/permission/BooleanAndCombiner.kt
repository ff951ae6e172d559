/*
 * Logical AND of two booleans: true only when both are true.
 */
package app.permission

object BooleanAndCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(p1: Boolean, p2: Boolean): Boolean {
        return p2 && p1
    }
}
