/*
 * Inverts its input, so as a filter it passes only false notifications-enabled values.
 */
package app.telveria.monitor

object NegateBooleanOne : Function1<Boolean, Boolean> {
    override operator fun invoke(p1: Boolean): Boolean {
        return !p1
    }
}
