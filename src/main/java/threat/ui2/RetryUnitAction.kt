/*
 * Gives a retry callback slot an action that does nothing.
 */
package threat.ui2

object RetryUnitAction : Function0<Unit> {
    override fun invoke() {
    }
}
