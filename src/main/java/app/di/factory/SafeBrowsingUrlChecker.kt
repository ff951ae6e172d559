/*
 * Checks each URL event against the safe browsing client and returns an already-completed Single
 * holding true or false. URLs the recent cache has seen skip the check. Other URLs are categorized
 * and published to the status object. When the web content feature is on and the result is a
 * threat with DNS servers, the result is also recorded in the database and handed to a
 * UrlReportTask on a background thread. Report tasks are only submitted between start() and
 * stop(), because the executor is null before start().
 */
package app.di.factory

import features.FeatureGroup
import safebrowsing4.SafeBrowsingDatabase
import safebrowsing4.TalvoBexEventModel
import app.safebrowsing5.CategorizedUrlImpl
import app.safebrowsing5.SafeBrowsingClient
import app.safebrowsing5.SafeBrowsingStatus
import app.safebrowsing5.UrlEntryCache
import app.safebrowsing5.UrlEventTracker
import app.safebrowsing6.RecentUrlCache
import app.subscription2.CompositeSubscription
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse
import com.peltara.briletro.messages.safe_browsing.URLReportingReason
import com.peltara.net.UrlEvent
import com.peltara.safebrowsingcore.SafeBrowsingException
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher
import com.peltara.shaded.slf4j.Logger
import rx.Scheduler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SafeBrowsingUrlChecker(
    val safeBrowsingManager: SafeBrowsingClient,
    val sytaraPublisher: SafeBrowsingEventPublisher,
    val ignoringCache: RecentUrlCache,
    val urlStats: SafeBrowsingStatus,
    val safeBrowsingDB: SafeBrowsingDatabase,
    val urlNotificationInitializer: ConfigUpdateListener,
    val talvoBexEventManager: UrlEntryCache,
    val pcpWebContentGroup: FeatureGroup,
    initViewSubscription: CompositeSubscription,
    computationScheduler: Scheduler,
    val logger: Logger,
) : UrlEventTracker {

    /**
     * Null until start(); each start() creates a new single-thread executor, so report tasks run
     * one at a time in submission order.
     */
    var executor: ExecutorService? = null

    override fun start() {
        executor = Executors.newSingleThreadExecutor()
    }

    override fun track(
        urlEvent: UrlEvent
    ): rx.internal.util.ScalarSynchronousSingle<Boolean> {
        var ac: CategorizedUrlImpl

        val url = urlEvent.url
        // A recently checked URL returns true at once, without categorizing or publishing.
        if (ignoringCache.wasRecentlyChecked(url)) {
            return rx.internal.util.ScalarSynchronousSingle.create(true)
        }

        try {
            ac = safeBrowsingManager.categorize(url)
        } catch (e: SafeBrowsingException) {
            // A categorization error is logged and the method returns true, the same result as an
            // untouched URL.
            logger.error("categorize url error: $e")
            return rx.internal.util.ScalarSynchronousSingle.create(true)
        }

        urlStats.publish(ac)
        var suggestUrl = false

        // Only these four reasons mark the URL for reporting; any other reason, including null,
        // leaves suggestUrl false.
        when (ac.reason) {
            URLReportingReason.PHISHING,
            URLReportingReason.MALICIOUS,
            URLReportingReason.OBJECTIONABLE_CONTENT,
            URLReportingReason.BLACKLISTED,
                -> {
                suggestUrl = true
            }
            else -> suggestUrl = false
        }

        if (pcpWebContentGroup.isEnabled) {
            // Recording and reporting need both a threat reason and a non-empty DNS server list;
            // otherwise only the return value below is affected.
            if (!ac.dnsServers.isNullOrEmpty() && suggestUrl) {
                val talvoBexEventBuilder =
                    TalvoBexEventModel.newBuilder()

                talvoBexEventBuilder.detectionUrl = ac.url
                talvoBexEventBuilder.urlDeviceResponse = ac.response
                talvoBexEventBuilder.policyGuid = ac.policyGuid
                // The reporting reason is copied only when present, so the builder keeps its own
                // default otherwise.
                if (ac.reason != null) {
                    talvoBexEventBuilder.urlReportingReason = ac.reason
                }
                val talvoBexEvent = talvoBexEventBuilder.build()
                // The write happens under the database's lock; when dao is null nothing is
                // recorded, but the report task is still submitted.
                synchronized(safeBrowsingDB.lock) {
                    safeBrowsingDB.dao?.recordIfNew(talvoBexEvent)
                }

                if (ac.response !== URLDeviceResponse.NONE || pcpWebContentGroup.isEnabled) {
                    // The task updates the per-URL entry cache later on the executor thread, and
                    // track() does not wait for it.
                    executor?.submit(
                        UrlReportTask(
                            this, url, ac, urlEvent
                        )
                    )
                }
            }
        }

        if (ac.url.startsWith(".")) {
            if (ac.dnsServers.isNullOrEmpty()) {
                ac.toString()
            }
        }

        // The result depends on the device response alone. NONE gives true and any other response
        // gives false, whatever the reason, so PHISHING with response NONE still returns true.
        if (ac.response === URLDeviceResponse.NONE) {
            return rx.internal.util.ScalarSynchronousSingle.create(true)
        }
        return rx.internal.util.ScalarSynchronousSingle.create(false)
    }

    override fun stop() {
        // shutdown lets queued report tasks finish but accepts no new ones; calling start() again
        // creates a fresh executor.
        executor?.shutdown()
    }

    override fun reset() {
        safeBrowsingManager.reset()
    }

}
