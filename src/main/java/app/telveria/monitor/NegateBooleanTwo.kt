/*
 * Inverts its input, so as a filter it passes only false alerts-enabled values.
 */
package app.telveria.monitor

object NegateBooleanTwo : Function1<Boolean, Boolean> {
    override operator fun invoke(p1: Boolean): Boolean {
        return !p1
    }
}
