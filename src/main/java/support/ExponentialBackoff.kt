/*
 * Supplies retry delays that double per attempt, capped and then randomly scaled.
 */
package support

import kotlin.math.min
import kotlin.math.pow
import kotlin.time.Duration.Companion.hours

class ExponentialBackoff(
    private val maxAttempts: Int = 15,
    private val baseDelayMillis: Long = 1000,
    private val maxDelayMillis: Long = 2.hours.inWholeMilliseconds
) : VaultManager() {

    override fun getMaxAttempts() = maxAttempts

    override fun nextDelay(): Long {
        // After the increment, with attempts at 3 the default base gives 1000·2³ = 8000 ms, capped
        // at two hours, then multiplied by a random factor in [0, 1).
        attempts++
        return (min(
            maxDelayMillis.toDouble(),
            baseDelayMillis * 2.0.pow(attempts)
        ) * (Math.random())).toLong()
    }
}
