package support

/**
 * A retry backoff: counts the attempts made so far and gives the delay before the next one.
 * reset() and subclasses set attempts back to 0.
 */
abstract class VaultManager {
    var attempts: Int = 0

    abstract fun getMaxAttempts(): Int

    abstract fun nextDelay(): Long

    /**
     * Waits before the next attempt, the longer of the policy's next delay and the server's
     * Retry-After seconds; false, without waiting, once the attempts are used up.
     */
    suspend fun delay(retryAfterSeconds: Int): Boolean {
        if (attempts >= getMaxAttempts()) {
            return false
        }
        kotlinx.coroutines.delay(maxOf(nextDelay(), retryAfterSeconds * 1000L))
        return true
    }
}
