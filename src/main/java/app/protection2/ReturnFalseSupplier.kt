/*
 * Supplier that returns false, whether called through get or invoke.
 */
package app.protection2

internal object ReturnFalseSupplier : () -> Boolean {
    fun get(): Boolean = false
    override fun invoke(): Boolean = get()
}
