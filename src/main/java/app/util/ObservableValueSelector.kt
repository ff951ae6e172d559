/*
 * Keeps the emitted value and discards the timer value it was paired with.
 */
package app.util

object ObservableValueSelector : (Any?, Long) -> Any? {
    override fun invoke(value: Any?, timer: Long) = value
}
