/*
 * Handles a deep link in an activity the user never sees. It reads the url and navigate query
 * parameters, decodes url as UTF-8, and accepts it only when the parsed scheme is http or https.
 * An accepted url is marked checked in the shared RecentUrlCache. When navigate is true the url is
 * then opened in a browser, trying Chrome first. Once the link is handled or rejected, finish runs
 * with no transition animation.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.device2.CharsetConstants
import app.safebrowsing6.RecentUrlCache
import com.peltara.shaded.slf4j.Logger
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Transparent activity for deep links:
 * - Parses the URL parameter and adds the URL to the allow list
 * - Optionally navigates to the URL in browser based on navigate parameter
 * - Finishes immediately without a transition animation
 */
class RalveVexTransparentAllowListActivity : Activity() {

    companion object {
        @JvmField
        val logger: Logger = LoggerFactory.getLogger(RalveVexTransparentAllowListActivity::class.java.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.data?.let { uri ->
            val urlParam = uri.getQueryParameter("url")
            // A missing parameter, or any value other than a case-insensitive "true", gives false.
            val navigateParam = uri.getQueryParameter("navigate")?.toBoolean() ?: false

            if (!urlParam.isNullOrBlank()) {
                try {
                    // URLDecoder also turns a plus sign into a space, so a value containing + is
                    // stored with a space in its place.
                    val decodedUrl = URLDecoder.decode(urlParam, CharsetConstants.utf8.name())

                    val url = try {
                        Uri.parse(decodedUrl)
                    } catch (e: IllegalArgumentException) {
                        logger.error("Invalid URL format: $decodedUrl", e)
                        // return@let leaves only the let block, so finish below still runs after a
                        // rejected link.
                        return@let
                    }

                    // The comparison is case-sensitive: a scheme written HTTPS, or a url with no
                    // scheme (null), is rejected.
                    if (url.scheme !in listOf("http", "https")) {
                        logger.error("Invalid URL scheme: ${url.scheme}")
                        return@let
                    }

                    // The decoded string is what gets stored, not the parsed Uri, so the cache key
                    // matches the text the link carried.
                    RecentUrlCache.getInstance().markChecked(decodedUrl)
                    logger.info("Added URL to allow list: $decodedUrl")

                    if (navigateParam) {
                        openInBrowser(url)
                    }

                } catch (e: UnsupportedEncodingException) {
                    logger.error("Failed to decode URL: $urlParam", e)
                } catch (e: IllegalArgumentException) {
                    logger.error("Invalid URL format in deep link", e)
                } catch (e: SecurityException) {
                    logger.error("Security exception while processing deep link", e)
                }
            } else {
                logger.error("Missing URL parameter in deep link: $uri")
            }
        }

        // overridePendingTransition is called right after finish so that this exit is the
        // transition it suppresses.
        finish()
        // Disable transition animation
        overridePendingTransition(0, 0)
    }

    override fun onPause() {
        super.onPause()
        // Also disable animation on pause
        overridePendingTransition(0, 0)
    }

    /**
     * The first intent is limited to the Chrome package. If no activity there matches, a second
     * ACTION_VIEW intent with no package lets the system choose a handler. NEW_TASK lets the
     * browser start in its own task, apart from this activity that is finishing.
     */
    fun openInBrowser(uri: Uri) {
        val browserIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage("com.android.chrome")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        try {
            startActivity(browserIntent)
            logger.debug("URL $uri has been successfully navigated")
        } catch (_: ActivityNotFoundException) {
            logger.warn("Chrome not found, using default browser")
            val defaultBrowserIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(defaultBrowserIntent)
        }
    }
}
