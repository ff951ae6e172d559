/*
 * Decides whether the stored access token should be refreshed. It compares the expiry time held in
 * msgStorage.accessToken with the current clock.
 */
package app.refreshtoken

import app.elrelor.StoreProvider
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import sms.spamfilter.SpamTextPreferences
import java.util.concurrent.TimeUnit

class TokenExpiryChecker (
    val ralvetixCallDataProvider: StoreProvider,
    val msgStorage : SpamTextPreferences
) {

    private val logger: Logger = LoggerFactory.getLogger(TokenExpiryChecker::class.java)

    /**
     * A stored value of 0 counts as expired. With an expiry 23 hours from now, now plus 24 hours
     * is past it, so this returns true; with 25 hours left, it returns false.
     */
    fun isTokenExpired(): Boolean {
        val accessTokenExpirationTime = msgStorage.accessToken

        val expiryDurationInMillis = TimeUnit.HOURS.toMillis(24L)
        val currentTime = System.currentTimeMillis()

        // Also counts as expired when the token runs out within the next 24 hours
        return accessTokenExpirationTime.toLong() == 0L
                || currentTime + expiryDurationInMillis > accessTokenExpirationTime.toLong()
    }
}
