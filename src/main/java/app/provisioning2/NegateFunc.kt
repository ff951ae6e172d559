/*
 * Returns the logical negation of its input: true gives false, false gives true.
 */
package app.provisioning2

object NegateFunc : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
        return !p1
    }
}
