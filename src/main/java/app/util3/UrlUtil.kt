/*
 * Parses URL strings without throwing and holds a fixed cutoff instant six months back.
 */
package app.util3

import java.net.MalformedURLException
import java.net.URL
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import logging.Logger2

internal object UrlUtil {
    internal fun parseUrl(urlString: String): URL? =
        try { URL(urlString) } catch (e: MalformedURLException) { Logger2.log("E", "ExtensionUtil", "MalformedURLException ${e.message}"); null }
        catch (e: Exception) { e.message; null }

    /**
     * Computed once when the object is first used and then fixed; the local calendar date's
     * midnight is taken as UTC.
     */
    internal val sixMonthsAgo = LocalDate.now().minusMonths(6).atStartOfDay().toInstant(ZoneOffset.UTC)
}
