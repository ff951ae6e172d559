/*
 * Inverts its input, so as a filter it passes only false alerts-setting values.
 */
package app.telveria.monitor

object NegateBooleanThree : Function1<Boolean, Boolean> {
    override operator fun invoke(p1: Boolean): Boolean {
        return !p1
    }
}
