/*
 * Checks that the error relay passes a failure to its subject's error handler. When the subject's
 * subscriber has no error handler, onError throws and the relay drops that throw, so the second
 * invoke must finish without an exception.
 */
package app.breach4

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import subjects.AuthDataSubject

@RunWith(RobolectricTestRunner::class)
class ErrorRelayTest {
    @Test
    fun failureReachesTheResultSubscriberAndNeverThrowsBack() {
        val result = AuthDataSubject.create<Unit>()
        val seen = mutableListOf<Throwable>()
        result.subscribe({}, { seen.add(it) })
        val failure = IllegalStateException("breach lookup failed")

        ErrorRelay(result).invoke(failure)
        assertEquals(listOf<Throwable>(failure), seen)

        // A subscriber with no error handler makes onError throw; the relay drops that.
        val unhandled = AuthDataSubject.create<Unit>()
        unhandled.subscribe { }
        ErrorRelay(unhandled).invoke(failure)
    }
}
