/*
 * Inverts its input, so as a filter it passes only false advisor-enabled values.
 */
package app.telveria.monitor

object NegateBooleanFour : Function1<Boolean, Boolean> {
    override operator fun invoke(p1: Boolean): Boolean {
        return !p1
    }

}
