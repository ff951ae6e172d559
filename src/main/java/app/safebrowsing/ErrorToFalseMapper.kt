/*
 * Maps any Throwable to false, ignoring its type and message.
 */
package app.safebrowsing

internal object ErrorToFalseMapper : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean = false
}
