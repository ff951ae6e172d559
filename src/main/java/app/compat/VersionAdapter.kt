/*
 * Chooses the random source behind ThreadLocalAndCurrentThreadRandom: PlatformRandom below SDK 34,
 * ThreadLocalRandomSource at 34 and above or when no level is readable.
 */
package app.compat

import platform.ThreadLocalAndCurrentThreadRandom
import random.AbstractRandom
import random.PlatformRandom
import util.random.ThreadLocalRandomSource

class VersionAdapter : ThreadLocalAndCurrentThreadRandom() {

    object SdkVersion {
        @JvmField
        val SDK_INT: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    override fun createDelegate(): AbstractRandom {
        val sdkInt = SdkVersion.SDK_INT
        return when {
            sdkInt != null && sdkInt < 34 -> PlatformRandom()
            else -> ThreadLocalRandomSource()
        }
    }
}
