/*
 * Builds and checks cooldowns after API errors. createCooldownState pairs an error with the
 * current instant and a wait, taken from the error's retryAfter or else from the exponential
 * backoff's next delay. remainingCooldown in the companion later checks such a state. While the
 * wait has not run out, it returns a copy of the error whose retryAfter is the time still left.
 * reset replaces the held state with an empty one and zeroes the backoff's attempts, and it shares
 * the instance lock with getDefaultCooldown.
 */
package scan.cache

import app.error.ApiError
import java.time.Duration
import java.time.Instant
import logging.Logger2
import support.ExponentialBackoff

/**
 * A service that manages retry cooldown periods for different error types.
 */
class RetryCooldown(private val config: ExponentialBackoff = ExponentialBackoff()) {

    private var cooldown = CooldownState()
    private val entries = mutableMapOf<String, Any>()

    fun createCooldownState(error: ApiError): CooldownState {
        // Only these three error types supply their own retryAfter; every other error, including
        // any unknown subclass, falls back to the backoff delay.
        val extractedDuration = when (error) {
            is ApiError.InternalServerError -> error.retryAfter
            is ApiError.TooHighRateOfRequestsError -> error.retryAfter
            is ApiError.UrlBeingProcessedError -> error.retryAfter
            else -> null
        }

        return CooldownState(
            error = error,
            since = Instant.now(),
            duration = extractedDuration ?: getDefaultCooldown()
        )
    }

    /**
     * Synchronized on the same instance as getDefaultCooldown, so clearing the attempts cannot
     * interleave with reading the next delay.
     */
    @Synchronized
    fun reset() {
        cooldown = CooldownState()
        config.attempts = 0
    }

    @Synchronized
    fun getDefaultCooldown(): Duration = Duration.ofMillis(config.nextDelay())

    /**
     * A state whose since is null means no cooldown, and remainingCooldown returns null for it;
     * duration defaults to zero.
     */
    data class CooldownState(
        val error: ApiError? = null,
        val since: Instant? = null,
        val duration: Duration = Duration.ZERO
    ) {
        override fun toString(): String = "casWaiters(setY=$error, cancel=$since, casWaiters=$duration)"
    }

    companion object {
        /**
         * Calculates remaining cooldown time and returns appropriate error.
         * Returns null if no cooldown is active.
         */
        fun remainingCooldown(state: CooldownState): ApiError? {
            val since = state.since ?: return null

            // Example: a 30-second cooldown that started 10 seconds ago gives an elapsed time of
            // 10s, so the result is a new error with a retryAfter of 20s.
            val elapsed = Duration.between(since, Instant.now())
            val duration = state.duration

            // Once elapsed reaches or passes the duration, the cooldown is over and the method
            // falls through to return null.
            if (elapsed < duration) {
                val remaining = duration.minus(elapsed)

                // Map known exceptions to correct ApiError subclasses
                return when (val error = state.error) {
                    is ApiError.UrlBeingProcessedError -> ApiError.UrlBeingProcessedError(
                        transactionId = error.transactionId,
                        message = error.message,
                        retryAfter = remaining
                    )
                    is ApiError.TooHighRateOfRequestsError -> ApiError.TooHighRateOfRequestsError(
                        transactionId = error.transactionId,
                        message = error.message,
                        retryAfter = remaining
                    )
                    is ApiError.InternalServerError -> ApiError.InternalServerError(
                        transactionId = error.transactionId,
                        httpCode = error.httpCode,
                        message = error.message,
                        retryAfter = remaining
                    )

                    // Log unknown error types
                    else -> {
                        // An unrecognised or null error inside an active cooldown yields null, the
                        // same result as having no cooldown at all.
                        Logger2.log("W", "RetryAfterHelper", "Unknown error type in retry cooldown check")
                        null
                    }
                }
            }

            // No active cooldown
            return null
        }
    }
}
