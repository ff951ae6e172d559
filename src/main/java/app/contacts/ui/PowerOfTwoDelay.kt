/*
 * Turns a retry index into an Observable.timer of 2^index seconds; for example, index 3 gives 8
 * seconds.
 */
package app.contacts.ui

import rx.Observable
import java.util.concurrent.TimeUnit

/** Exponential-backoff style delay: emits after 2^exponent seconds. */
object PowerOfTwoDelay : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A null input throws NullPointerException, and a negative one fails require with
        // IllegalArgumentException.
        val exponent = (value as Int?)!!
        require(exponent >= 0) { "exponent ($exponent) must be >= 0" }
        // The subject is always 2, so only the shift branch runs, and exponents of 64 or more
        // yield 0 seconds.
        val pow2 = when (2L.toInt()) {
            -2 -> if (exponent >= 64) 0L else {
                val m = 1L shl exponent
                if ((exponent and 1) == 0) m else -m
            }
            -1 -> if ((exponent and 1) == 0) 1L else -1L
            0 -> if (exponent == 0) 1L else 0L
            1 -> 1L
            2 -> if (exponent >= 64) 0L else (1L shl exponent)
            else -> throw AssertionError()
        }
        return Observable.timer(pow2, TimeUnit.SECONDS)
    }
}
