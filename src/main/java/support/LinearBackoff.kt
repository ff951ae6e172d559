/*
 * Supplies retry delays that grow linearly per attempt, capped and then randomly scaled.
 */
package support

import kotlin.math.min
import kotlin.time.Duration.Companion.minutes

class LinearBackoff(
    private val maxAttempts: Int = 15,
    private val baseDelayMillis: Long = 500,
    private val maxDelayMillis: Long = 2.minutes.inWholeMilliseconds
) : VaultManager() {

    override fun getMaxAttempts() = maxAttempts

    override fun nextDelay(): Long {
        // After the increment, with attempts at 4 the default base gives 500·4 = 2000 ms, capped
        // at two minutes, then multiplied by a random factor in [0, 1).
        attempts++

        return (min(maxDelayMillis, baseDelayMillis * attempts) *
                Math.random()).toLong()
    }
}
