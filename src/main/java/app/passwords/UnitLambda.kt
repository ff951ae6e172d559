/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.passwords

object UnitLambda : () -> Unit {
    override fun invoke() {
        // No-op.
    }
}
