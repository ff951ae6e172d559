/*
 * Function object that maps any Exception to false and discards the exception.
 */
package app.protection2

internal object ExceptionToFalse : (Exception) -> Boolean {
    fun apply(exception: Exception): Boolean = false
    override fun invoke(p1: Exception): Boolean = apply(p1)
}
