/*
 * Runs on the checker's executor to update the per-URL event cache for one categorized URL and to
 * publish detections. For a URL already in the cache, it may first publish the earlier entry, then
 * stores a new hashed entry and publishes that. For a new URL it only stores the entry.
 * Afterwards, when the incoming device response is not NONE, the checker's listener receives the
 * cached categorized URL.
 */
package app.di.factory

import app.safebrowsing5.CategorizedUrl
import app.urlcategory.TalvoBexEvent
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse
import com.peltara.net.UrlEvent

class UrlReportTask(
    val handler: SafeBrowsingUrlChecker,
    val url: String,
    val categorizedUrl: CategorizedUrl,
    val urlEvent: UrlEvent,
) : Runnable {

    override fun run() {
        val manager = handler.talvoBexEventManager
        var urlReportEvent: TalvoBexEvent?

        if (manager.containsKey(url)) {
            val previousEvent = manager[url]
            val sytaraPublisher = handler.sytaraPublisher
            val safeBrowsingManager = handler.safeBrowsingManager
            if ((previousEvent != null)) {
                val previousDetectionCount = previousEvent.detectionCount
                // The earlier entry is published only when its detection count is 2 or more; a
                // single earlier detection is not published here.
                if (previousDetectionCount > 1) {
                    val previousCategorizedUrl = previousEvent.categorizedUrl!!
                    // The client's stop() is called before each publish, in both places.
                    safeBrowsingManager.stop()
                    sytaraPublisher.publish(
                        previousCategorizedUrl,
                        "examplevendor",
                        previousCategorizedUrl.sessionId,
                        previousDetectionCount
                    )
                }
            }
            // The entry returned by put supplies both the count and the categorized URL published
            // just below.
            urlReportEvent = manager.put(
                url,
                CategorizedUrl.buildWithHash(categorizedUrl, url, urlEvent.agent)
            )
            val detectionCount = urlReportEvent.detectionCount

            urlReportEvent.categorizedUrl?.let {
                safeBrowsingManager.stop()
                sytaraPublisher.publish(
                    it,
                    "examplevendor",
                    it.sessionId,
                    detectionCount
                )
            }
        } else {
            // A URL seen for the first time is stored without publishing anything.
            manager.put(
                url,
                CategorizedUrl.buildWithHash(categorizedUrl, url, urlEvent.agent)
            )
        }

        // Re-read from the cache, so the listener receives whatever entry is stored now rather
        // than the categorizedUrl passed in.
        val currentUrlReportEvent = manager[url]
        val currentCategorizedUrl = currentUrlReportEvent?.categorizedUrl
        // The decision uses the incoming categorization's response, even though the listener is
        // given the cached one.
        if (categorizedUrl.deviceResponse !== URLDeviceResponse.NONE
            && currentCategorizedUrl != null
        ) {
            handler.urlNotificationInitializer.onConfigChanged(currentCategorizedUrl)
        }
    }
}
