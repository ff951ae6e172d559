/*
 * Builds the refresh-failure log text with the cache flag appended, for example ending "Requesting
 * from cache: true".
 */
package com.braze

internal class ContentCardsRefreshFailureMessage(private val requestFromCache: Boolean) : () -> String {
    override fun invoke(): String = "Failed to request Content Cards refresh. Requesting from cache: $requestFromCache"
}
