/*
 * Checks a task's queue of URLs one at a time and reports each reputation result through the
 * status notifier. handleMessage normalizes each entry's URL and treats unparsable, private and
 * loopback addresses as clean without a lookup. Other URLs go to scanUrl, which first tries a
 * local verdict and otherwise loops over queryEngine with retries until a final verdict arrives.
 * The task's RetryTimer is replaced before each next entry, so every URL gets a fresh retry
 * budget. onStop cancels the scan manager, which the loop polls between queries.
 */
package app.scan4

import android.net.InetAddresses
import android.os.Bundle
import android.text.TextUtils
import app.cache4.CacheEntry
import app.config.Config
import app.data.ScanDataSource
import app.service.ForegroundNotifier
import app.telemetry.ScanContext
import app.telemetry.ScanRecord
import app.telemetry.TelemetryManager
import app.scan.LogUtil
import com.telteno.ufo.ScanServiceImpl
import com.telteno.ufo.ScanTarget
import com.telteno.ufo.UltralightSettings
import com.telteno.ufo.errors.ConfigException
import com.telteno.ufo.errors.ConfigValueException
import com.telteno.ufo.contentprovider.ScanDataManager
import net.dorlenia.ScanConfig
import net.dorlenia.ScanItem
import net.dorlenia.ScanManager
import net.dorlenia.ScanSettingsListener
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.net.InetAddress
import java.net.URL
import java.util.Locale
import java.util.Objects

class UrlScanJob(foreground: ForegroundNotifier, name: String?, dm: ScanDataManager?) : TaskWorker(foreground, name, dm) {
    /**
     * These lateinit collaborators must be assigned before the first task is handled; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var executor: ScanDataSource
    lateinit var notifier: ScanStatusNotifier
    lateinit var scanManager: ScanManager

    override fun handleMessage(tsk: Task2) {
        val task: BaseScanTask = tsk as BaseScanTask

        // The content type is attached before the first broadcast so listeners can tell this is a
        // URL job.
        val data: Bundle = Bundle()
        data.putInt("content_type", FileType.URL.ordinal)
        task.extras = data

        this.notifier.broadcastStatus(ScanStatusNotifier.StatusChange.STATUS_CHANGE_FILES_ENUMERATED, task, 0)
        // A task whose progress is zero is treated as having nothing to scan, so the job ends
        // after the enumeration broadcast.
        if (task.progress == 0L) {
            LogUtil.log("[URLScanner] empty JID: ${task.id}")
            return
        }

        var entry = task.nextResult()
        while (entry != null) {
            // A new Bundle per entry keeps the previous URL's categories and trustworthiness from
            // leaking into this one's status.
            val extras: Bundle = Bundle()
            extras.putInt("content_type", FileType.URL.ordinal)
            task.extras = extras

            task.lastPath = entry.path
            this.notifier.broadcastStatus(ScanStatusNotifier.StatusChange.STATUS_CHANGE_FILE_SCAN_STARTED, task, 0)

            val status: ScanServiceImpl.ScanResultCode

            var url: URL? = null
            var isSiteLocal: Boolean = false
            var isLoopback: Boolean = false
            try {
                // Both parsers must accept the entry; toHttpUrl throws on anything that is not an
                // http or https URL, and the catch below turns any failure into a clean result.
                val httpUrl: URL = URL(entry.path)
                var urlHost: String = entry.path.toHttpUrl().host
                var urlPath: String = httpUrl.path
                // Only literal IP hosts are classified, so getByName parses the literal instead of
                // doing a DNS lookup.
                if (InetAddresses.isNumericAddress(urlHost)) {
                    val addr: InetAddress = InetAddress.getByName(httpUrl.host)
                    isSiteLocal = addr.isSiteLocalAddress
                    isLoopback = addr.isLoopbackAddress
                    // A 16-byte address is IPv6, whose hex digits are lowercased so equal
                    // addresses compare the same.
                    if (!isSiteLocal && !isLoopback && addr.address.size == 16) {
                        urlHost = urlHost.lowercase(Locale.getDefault())
                    }
                }
                // The builder adds the root slash itself, so the leading slash is dropped before
                // the remaining segments are re-added.
                if (urlPath.startsWith("/")) {
                    urlPath = urlPath.substring(1)
                }
                val urlBuilder: HttpUrl.Builder = HttpUrl.Builder()
                urlBuilder.scheme(httpUrl.protocol).host(urlHost).addEncodedPathSegments(urlPath)
                url = URL(urlBuilder.build().toString())
            } catch (e: Exception) {
                url = null
            }
            // Private and loopback addresses are never sent for a reputation lookup.
            if (isSiteLocal || isLoopback) {
                url = null
            }

            if (url == null) {
                status = ScanServiceImpl.ScanResultCode.CLEAN
                this.notifier.reportResult(status, task)
            } else {
                LogUtil.log("[URLScanner] Scanning url... - JID: ${task.id} - JT: ${task.type}")
                if (isStopped(task)) {
                    status = ScanServiceImpl.ScanResultCode.CANCELLED
                } else {
                    status = scanUrl(url, task, extras)
                }
            }
            // Each of these outcomes records its code in task.found and returns, leaving the
            // remaining entries unscanned; an ERROR also stops the job when followLinks is set.
            if (status == ScanServiceImpl.ScanResultCode.CANCELLED) {
                task.found = 103
                return
            } else if (status == ScanServiceImpl.ScanResultCode.ERROR && task.followLinks) {
                return
            } else if (status == ScanServiceImpl.ScanResultCode.EXPIRED) {
                task.found = 102
                return
            } else if (status == ScanServiceImpl.ScanResultCode.AUTHENTICATION_ERROR || status == ScanServiceImpl.ScanResultCode.ERROR_NO_NETWORK) {
                task.found = 104
                return
            } else {
                // Any other result moves on to the next entry with a new RetryTimer, which scanUrl
                // reads as its retry budget.
                task.details = RetryTimer()
                entry = task.nextResult()
            }
        }
    }

    /**
     * Reads the worker's stopping flag under the same lock used for it, and also honours a task
     * cancelled on its own.
     */
    private fun isStopped(task: BaseScanTask): Boolean {
        var canceled: Boolean = false
        synchronized(this) {
            canceled = this.stopping
        }
        return canceled || task.state == Task2.TaskState.CANCELLED
    }

    override fun onTaskStarted(tsk: Task2?) {
        val task: BaseScanTask? = tsk as BaseScanTask?
        if (task != null) {
            task.state = Task2.TaskState.IN_PROGRESS
            task.startTime = System.currentTimeMillis()
            this.notifier.broadcastStatus(ScanStatusNotifier.StatusChange.STATUS_CHANGE_JOB_STARTED, task, 0)
        }
    }

    override fun onTaskEnded(task: Task2?) {
        this.notifier.reportCompleted(task as BaseScanTask?)
    }

    // The last item is used when it carries the result, otherwise the first one.
    private fun pickIndex(items: ArrayList<ScanItem>): Int {
        var index = items.size - 1
        if (!items[index].hasMetadata) {
            index = 0
        }
        return index
    }

    // Queries the reputation backend and caches the answer when it comes with a time to live.
    private fun queryEngine(session: ScanSettingsListener, items: ArrayList<ScanItem>): ScanSettingsListener.ScanResult2 {
        // Locking on the session serializes queries that share it, so the cancel check, config
        // read and cache write see one consistent state.
        synchronized(session) {
            var result = ScanSettingsListener.ScanResult2()
            result.status = ScanSettingsListener.ScanResult2.ScanStatus.OK
            if (items.isEmpty()) {
                result.status = ScanSettingsListener.ScanResult2.ScanStatus.ERROR
                return result
            }
            if (session.isCancelled) {
                result.status = ScanSettingsListener.ScanResult2.ScanStatus.CANCELLED
                return result
            }
            val requestConfig: ScanConfig
            try {
                // Either config exception yields ERROR before any network request is made.
                val endpoint = session.config.getString("url_protection", "android")
                val headers = session.config.getMap("url_protection", "android", "headers")
                requestConfig = ScanConfig(
                    endpoint,
                    headers["authorization"] as String?,
                    headers["X-PPGID"] as String?,
                    session.clientInfo
                )
            } catch (e: ConfigValueException) {
                result.status = ScanSettingsListener.ScanResult2.ScanStatus.ERROR
                return result
            } catch (e: ConfigException) {
                result.status = ScanSettingsListener.ScanResult2.ScanStatus.ERROR
                return result
            }
            // The second query (with 0) runs only when the first item is not verified, and either
            // non-OK status is returned at once.
            result = session.client.queryReputation(requestConfig, items, 1)
            if (result.status != ScanSettingsListener.ScanResult2.ScanStatus.OK) {
                return result
            }
            val usedFirst: Boolean
            if (items[0].verified) {
                usedFirst = true
            } else {
                result = session.client.queryReputation(requestConfig, items, 0)
                if (result.status != ScanSettingsListener.ScanResult2.ScanStatus.OK) {
                    return result
                }
                usedFirst = false
            }
            // The cached item matches the query that decided the result: the first item when it
            // was verified, otherwise the last.
            val cached: ScanItem = if (usedFirst) items[0] else items[items.size - 1]
            // index is taken as a time to live in seconds, so an index of 300 expires five minutes
            // from now; items with no time to live or no size are not cached. Expired entries are
            // purged before the new one is added.
            if (cached.index > 0 && cached.sizeBytes != -1) {
                ScanSettingsListener.engineCache.deleteExpired()
                val cacheEntry = CacheEntry(
                    cached.type,
                    cached.index * 1000L + System.currentTimeMillis(),
                    cached.sizeBytes,
                    cached.path,
                    cached.jsonList,
                    cached.rank
                )
                ScanSettingsListener.engineCache.put(cacheEntry)
            }
            return result
        }
    }

    /**
     * Builds the lookup items from the URL, takes a local verdict when one is final, and otherwise
     * queries the backend until a verdict is final, retries run out or a cancel is seen. The
     * result is written into extras and telemetry, reported to the notifier, and returned to
     * handleMessage.
     */
    private fun scanUrl(url: URL, task: BaseScanTask, extras: Bundle): ScanServiceImpl.ScanResultCode {
        var status: ScanServiceImpl.ScanResultCode
        // targetItem is also what reportInfection receives if the verdict is an infection.
        val targetItem: ScanTarget = ScanTarget(url.toString(), null, false)
        val scanContext: ScanContext = ScanContext(ScanContext.ScanTrigger.API_CALL)
        val timeouts: RetryTimer? = task.details
        val info: ThreatInfo = ThreatInfo()
        info.type = FileType.URL
        // -1 stays as the reported trustworthiness when no item rank is ever read.
        info.code = -1
        // The cancel flag is cleared at the start of every URL, so a stop that comes before this
        // point is caught by isStopped in handleMessage instead.
        this.scanManager.setCancelled(false)
        status = ScanServiceImpl.ScanResultCode.UNKNOWN
        scanContext.reportInfo = VerdictUtils.Verdict.VerdictReason.NORMAL
        VerdictUtils.scanEnabled = false
        var verdict = VerdictUtils.Verdict(status, VerdictUtils.Verdict.VerdictReason.NORMAL)
        val items = ArrayList<ScanItem>()
        if (info.type == FileType.URL) {
            val urlHost = HttpUrl.Builder().scheme(url.protocol).host(url.host).build().toString()
            items.add(ScanItem("urlhost", urlHost))
            if (url.path.compareTo("/") != 0) {
                items.add(ScanItem("urlpath", url.toString()))
            }
        }
        if (items.size != 0) {
            // With ULSETT_z2 on, items are enriched and judged locally first; when that verdict is
            // final, no network query is made.
            if (UltralightSettings.getInstance().getBoolean("ULSETT_z2")) {
                ScanSettingsListener.enrichItems(items)
                verdict = VerdictUtils.urlVerdict(info, items, targetItem)
            }
            if (VerdictUtils.isFinalState(verdict.category)) {
                val index = pickIndex(items)
                // A null jsonList becomes an empty string, so no "categories" extra is written for
                // it.
                info.path = if (items[index].jsonList != null) items[index].jsonList else ""
                info.code = items[index].rank
                ScanManager.applyVerdict(scanContext, verdict, true)
                scanContext.reportInfo = verdict.reason
                status = verdict.category
            } else {
                var scanLoop = !this.scanManager.isCancelled()
                LogUtil.log("[ScanManager] Init state: " + verdict.category + " " + verdict.reason)
                var timeout_ms = 2000
                var cancelledInLoop = false
                // Each pass checks for cancellation, queries the backend, refreshes categories and
                // rank from the chosen item, and records the query timing.
                while (scanLoop) {
                    if (this.scanManager.isCancelled()) {
                        status = ScanServiceImpl.ScanResultCode.CANCELLED
                        cancelledInLoop = true
                        break
                    }
                    val engine = scanManager.session
                    val scanResult2 = queryEngine(engine, items)
                    val index = pickIndex(items)
                    info.path = if (items[index].jsonList != null) items[index].jsonList else ""
                    info.code = items[index].rank
                    if (scanResult2.status != ScanSettingsListener.ScanResult2.ScanStatus.OK) {
                        LogUtil.log(
                            String.format(
                                Locale.ENGLISH,
                                "[ScanManager] Error: %s %d",
                                scanResult2.status.toString(),
                                scanResult2.httpCode
                            )
                        )
                    }
                    val scanStatus = scanResult2.status.ordinal
                    // The first pass creates the ScanRecord; later passes add their timings to it.
                    if (scanContext.cacheInfo == null) {
                        scanContext.cacheInfo = ScanRecord(
                            scanResult2.endTime,
                            scanResult2.startTime,
                            scanStatus
                        )
                    } else {
                        scanContext.cacheInfo!!.record(scanResult2.endTime, scanResult2.startTime, scanStatus)
                    }
                    scanContext.cacheInfo!!.source = ScanRecord.ScanSource.URLSCAN
                    verdict = VerdictUtils.urlVerdict(info, items, targetItem)
                    // Only a final verdict sets status; any other way out of the loop leaves it
                    // UNKNOWN unless a cancel is seen.
                    if (VerdictUtils.isFinalState(verdict.category)) {
                        scanContext.reportInfo = verdict.reason
                        scanContext.cacheInfo!!.digest = scanResult2
                        ScanManager.applyVerdict(scanContext, verdict, false)
                        status = verdict.category
                        break
                    }
                    // A non-zero HTTP code ends the loop without retrying.
                    if (scanResult2.httpCode != 0) {
                        scanContext.cacheInfo!!.digest!!.httpCode = scanResult2.httpCode
                        break
                    }
                    val res_status = ScanSettingsListener.ScanResult2.ScanStatus.ERROR_NO_NETWORK
                    timeouts?.recordTimeout(300)
                    when (res_status) {
                        ScanSettingsListener.ScanResult2.ScanStatus.OK -> {
                            scanLoop = false
                        }
                        ScanSettingsListener.ScanResult2.ScanStatus.ERROR,
                        ScanSettingsListener.ScanResult2.ScanStatus.ERROR_TIMEOUT,
                        ScanSettingsListener.ScanResult2.ScanStatus.AUTHENTICATION_TIMEOUT,
                        ScanSettingsListener.ScanResult2.ScanStatus.ERROR_NO_NETWORK -> {
                            // While waiting, the timer is published on the scan manager as
                            // retryTask and cleared afterwards; awaitNext's result decides whether
                            // the loop runs again.
                            if (timeouts != null && timeouts.hasMore()) {
                                this.scanManager.retryTask = timeouts
                                scanLoop = timeouts.awaitNext()
                                this.scanManager.retryTask = null
                            } else {
                                scanLoop = false
                            }
                        }

                        ScanSettingsListener.ScanResult2.ScanStatus.EXPIRED -> {
                            if (timeouts != null && timeouts.hasMore()) {
                                timeouts.recordTimeout(timeout_ms)
                                this.scanManager.retryTask = timeouts
                                scanLoop = timeouts.awaitNext()
                                this.scanManager.retryTask = null
                                timeout_ms = timeout_ms shl 1
                            } else {
                                scanLoop = false
                            }
                        }

                        ScanSettingsListener.ScanResult2.ScanStatus.CANCELLED,
                        ScanSettingsListener.ScanResult2.ScanStatus.INITIALIZATION_FAILED -> {
                            scanLoop = false
                        }

                        else -> {}
                    }
                }
                // This catches a cancel that arrived during the last query, after the loop's own
                // check had passed.
                if (!cancelledInLoop) {
                    LogUtil.log("[ScanManager] URL result: " + verdict.category + " " + verdict.reason)
                    if (this.scanManager.isCancelled()) {
                        status = ScanServiceImpl.ScanResultCode.CANCELLED
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(info.path)) {
            extras.putString("categories", info.path)
        }
        extras.putInt("trustworthiness", info.code)
        task.extras = extras
        LogUtil.log("[URLScanner] Reputation result: " + status + " Source: " + "UPA")
        Objects.toString(status)
        // EXPIRED and ERROR_NO_NETWORK are sent as errors with their codes instead of as results;
        // only the network error skips telemetry.
        if (status == ScanServiceImpl.ScanResultCode.EXPIRED) {
            this.notifier.reportError(task, 102)
            TelemetryManager.getInstance(ScanServiceImpl.appContext).recordScan(scanContext)
            status = ScanServiceImpl.ScanResultCode.EXPIRED
        } else if (status == ScanServiceImpl.ScanResultCode.ERROR_NO_NETWORK) {
            this.notifier.reportError(task, 104)
        } else {
            TelemetryManager.getInstance(ScanServiceImpl.appContext).recordScan(scanContext)
            // Both infection categories also trigger an infection report before the ordinary
            // result.
            if (status == ScanServiceImpl.ScanResultCode.INFECTED || status == ScanServiceImpl.ScanResultCode.INFECTED_PUA) {
                this.notifier.reportInfection(targetItem, task)
            }
            this.notifier.reportResult(status, task)
            // A stop seen after reporting is returned as CANCELLED, so handleMessage ends the job
            // instead of moving on.
            if (isStopped(task)) {
                status = ScanServiceImpl.ScanResultCode.CANCELLED
            }
        }
        return status
    }

    /**
     * Only the scan manager is cancelled here; scanUrl sees it through isCancelled between backend
     * queries.
     */
    override fun onStop() {
        this.scanManager.cancelScan()
    }
}
