/*
 * Zip combiner that returns the value and drops the timer tick.
 */
package app.util

object ObservableFirstSelector : (Any?, Long) -> Any? {
        override fun invoke(value: Any?, timer: Long) = value
    }
