/*
 * Function object that returns its Boolean argument unchanged.
 */
package app.protection2

internal object BooleanIdentity : (Boolean) -> Boolean {
    fun apply(b: Boolean): Boolean = b
    override fun invoke(p1: Boolean): Boolean = apply(p1)
}
