/*
 * Decides whether the stored token needs renewing, treating accessKey as an epoch-millisecond
 * expiry time.
 */
package app.ralvetix

import app.animation.AppUtils
import app.elrelor.StoreProvider
import com.peltara.shaded.slf4j.Logger
import sms.spamfilter.SpamTextPreferences
import java.util.concurrent.TimeUnit

class TokenExpiryChecker(
    val ralvetixCallDataProvider: StoreProvider,
    val msgStorage: SpamTextPreferences
) {
    val logger: Logger = AppUtils.getLogger(TokenExpiryChecker::class.java, "getLogger(...)")

    fun isTokenExpired(): Boolean {
        val accessKey = msgStorage.accessKey.toLong()
        val expiredAt = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30L)
        // A stored 0 means no token; otherwise the token counts as expired once under 30 minutes
        // remain, e.g. expiry 20 minutes ahead returns true.
        return accessKey == 0L || expiredAt > accessKey
    }
}
