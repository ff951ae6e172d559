/*
 * Wraps an ExponentialBackoff with a resettable state snapshot. Both public methods are
 * synchronized on the instance, so reset and delay reads from different threads do not interleave.
 */
package app.backoff

import app.model.Notice
import java.time.Duration
import java.time.Instant
import support.ExponentialBackoff

internal class BackoffTracker(
    val backoff: ExponentialBackoff = ExponentialBackoff()
) {
    private data class BackoffState(
        val failure: Notice? = null,
        val lastAttempt: Instant? = null,
        val delay: Duration = Duration.ZERO
    ) {
        override fun toString(): String {
            return "casWaiters(getProgressForWorkSpecId=${failure}, getIdprot=${lastAttempt}, setY=${delay})"
        }
    }

    private var snapshot = BackoffState()

    @Synchronized
    fun reset() {
        snapshot = BackoffState()
        // Restarts the backoff's retry count at zero together with the local state.
        backoff.retryCount = 0
    }

    @Synchronized
    fun elapsed(): Duration {
        // nextDelay's value is taken as milliseconds.
        return Duration.ofMillis(backoff.nextDelay())
    }
}
