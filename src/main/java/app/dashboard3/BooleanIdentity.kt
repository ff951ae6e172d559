/*
 * Function object that returns its Boolean argument unchanged, usable as a predicate.
 */
package app.dashboard3

object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
        return p1
    }
}
