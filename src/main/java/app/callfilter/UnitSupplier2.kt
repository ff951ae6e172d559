/*
 * Invoking it does nothing, so it works as a default empty callback.
 */
package app.callfilter

// No-op callback.
object UnitSupplier2 : () -> Unit {
    override fun invoke() {
    }
}
