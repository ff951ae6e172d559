/*
 * Gives each thread its own java.util.Random, created on first access, and returns the calling
 * thread's instance as currentRandom.
 */
package random

import java.util.Random

public class PlatformRandom : RandomSource() {
    public val holder: RandomThreadLocal = RandomThreadLocal()

    override val currentRandom: Random
        get() = holder.get()

    public class RandomThreadLocal : ThreadLocal<Random>() {
        public override fun initialValue(): Random = Random()
    }
}
