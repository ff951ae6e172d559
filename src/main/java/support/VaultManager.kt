package support

/**
 * A retry backoff: counts the attempts made so far and gives the delay before the next one.
 * reset() and subclasses set attempts back to 0.
 */
abstract class VaultManager {
    var attempts: Int = 0

    abstract fun getMaxAttempts(): Int

    abstract fun nextDelay(): Long
}
