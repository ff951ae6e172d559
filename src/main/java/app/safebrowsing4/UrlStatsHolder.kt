/*
 * Keeps the latest URL stats map in a BehaviorSubject that getUsageStats registers for updates and
 * seeds from urlStats on first use. getStatsSince uses that stream only as a trigger: on each map
 * it re-reads malicious and phishing reports from the malicious URL handler's report store and
 * emits them as URL and time pairs. accept pushes each new map, which triggers a fresh report
 * read.
 */
package app.safebrowsing4

import app.safebrowsing5.Listener
import app.safebrowsing5.SafeBrowsingStatus
import app.safebrowsing5.Sink
import com.peltara.briletro.messages.safe_browsing.URLReportingReason
import com.peltara.safebrowsingcore.internal.SafeBrowsingMaliciousUrlHandler
import com.peltara.shaded.slf4j.Logger
import safebrowsing.factory.UsageStatsSource
import rx.subjects.BehaviorSubject
import java.util.Date
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import com.peltara.shaded.slf4j.LoggerFactory

class UrlStatsHolder(
    private val urlStatsListenerManager: Listener<Sink<Map<String, Long>>>,
    private val urlStats: SafeBrowsingStatus,
    private val safeBrowsingMaliciousUrlHandler: SafeBrowsingMaliciousUrlHandler
) : UsageStatsSource, Sink<Map<String, Long>> {
    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(UrlStatsHolder::class.java.name)
    }

    private val subject: BehaviorSubject<Map<String, Long>> = BehaviorSubject.create()
    override fun getUsageStats(): Observable<Map<String, Long>> {
        if (!subject.i0()) {
            urlStatsListenerManager.onEvent(this)
            subject.onNext(urlStats.getUrlStats())
        }
        // Under backpressure a slow subscriber skips older maps and gets only the newest one.
        return subject.onBackpressureLatest()
    }

    override fun getStatsSince(date: Date?): Observable<List<Pair<String, Long>>> {
        // The scalar empty list completes at once, so concat moves straight on and every
        // subscriber gets an empty list before any report lists.
        return Observable.concat(
            ScalarSynchronousObservable.create(emptyList()),
            getUsageStats().map {
                // Malicious and phishing reports, limited to those since the date when one is given
                val reportStore = safeBrowsingMaliciousUrlHandler.reportStore
                val maliciousReports =
                    if (date != null) reportStore.getReportsSince(URLReportingReason.MALICIOUS, date)
                    else reportStore.getReports(URLReportingReason.MALICIOUS)
                val phishingReports =
                    if (date != null) reportStore.getReportsSince(URLReportingReason.PHISHING, date)
                    else reportStore.getReports(URLReportingReason.PHISHING)
                // Malicious pairs come before phishing pairs, and each time is Date.time in
                // milliseconds, so a malicious report for URL u dated 1000 ms gives the pair (u,
                // 1000).
                val stats = ArrayList<Pair<String, Long>>()
                for (report in maliciousReports) {
                    stats.add(Pair(report.url, report.date.time))
                }
                for (report in phishingReports) {
                    stats.add(Pair(report.url, report.date.time))
                }
                stats
            }
        )
    }

    /**
     * Each new map becomes the subject's value, which re-runs the report read for getStatsSince
     * subscribers.
     */
    override fun accept(urlStats: Map<String, Long>) {
        subject.onNext(urlStats)
    }
}
