/*
 * Drives ScanEventHandler through its job and error callbacks, then reads back what it leaves: the
 * stored scan history, the last full-scan date, the status subject's value, the expired-licence
 * reports and the tracker's event names. The tracker stub records each logEvent name, and each
 * flush as "flush", so the order of logging and flushing can be asserted. Each test gets a new
 * handler over the same kind of preferences.
 */
package av.scan

import app.permissions.EventTracker
import app.result.Outcome
import app.scan.model.ResultCode
import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scanning.ScanHistory
import com.telteno.ucf.ultralightmanager.InfectionStore
import com.telteno.upstream.ErrorData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import time.Clock
import java.util.Date

/**
 * The scan-event handler's rules as the scan client's callbacks drive it: what the scan history
 * keeps, when it is written, and how an expired licence is reported.
 */
@RunWith(RobolectricTestRunner::class)
class ScanEventHandlerRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = ScanPreferences(app)
    private val logged = mutableListOf<String>()
    private val tracker = object : EventTracker {
        override fun trackEvent(vararg params: Any?) = JSONObject()
        override fun logEvent(eventName: String, payload: JSONObject?, error: ErrorData?, flag: Boolean) {
            logged += eventName
        }
        override fun trackScreen(code: String, action: String, contextData: JSONObject?) {}
        override fun setUserId(userId: String) {}
        override fun flush() {
            logged += "flush"
        }
    }
    private val handler = ScanEventHandler(app, InfectionStore(app), preferences, tracker, Clock())

    /**
     * Reads the stored history list. The tests expect it in completion order, oldest first.
     */
    private fun history() = preferences.getObject(ScanPreferences.Key.SCAN_HISTORY, ScanHistory::class.java).scanHistory

    @Test
    fun historyKeepsTheFiftyNewestScansAndCountsAnEmptyFileScanAsOneFile() {
        // Fifty entries with job ids 1 to 50, which fill the history to the size it keeps.
        val old = ArrayList((1L..50L).map {
            ScanHistory.ScanHistoryEntry(it, ScanType.FILE_PATH_SCAN, 1, 1, "a.apk", 0, 0, ScanProgress.FINISHED,
                Date(), Date(), emptyList(), 0, 0, emptyList(), false)
        })
        preferences.putObject(ScanPreferences.Key.SCAN_HISTORY, ScanHistory(old), ScanHistory::class.java)

        // Job 100 starts and finishes without any file being scanned.
        handler.onJobStarted(ScanType.FILE_PATH_SCAN, 100)
        handler.onJobCompleted(ScanType.FILE_PATH_SCAN, ScanProgress.FINISHED, 100)

        val history = history()
        assertEquals(50, history.size)
        // The oldest entry, id 1, was dropped to keep 50, so the list now starts at 2.
        assertEquals(listOf(2L, 3L), history.take(2).map { it.jobId })
        val newest = history.last()
        assertEquals(100L, newest.jobId)
        // A scan of zero files is stored as one file counted and one file scanned.
        assertEquals(1 to 1, newest.fileCount to newest.scannedFilesCount)
        // A file scan is no full scan: the last full scan date stays unset.
        assertEquals(0L, preferences.getDate(ScanPreferences.Key.LAST_SCAN_DATE).time)
    }

    @Test
    fun aCancelledScanIsSavedAtOnceAndAFinishedOneWhenNothingElseRuns() {
        // Starts two jobs that run at the same time.
        handler.onJobStarted(ScanType.ALL_FILES_SCAN, 1)
        handler.onJobStarted(ScanType.FULL_SYSTEM_SCAN, 2)

        // The cancelled job is written as soon as it ends, while the full scan is still running.
        handler.onJobCompleted(ScanType.ALL_FILES_SCAN, ScanProgress.CANCELLED, 1)
        assertEquals(listOf(1L to ScanProgress.CANCELLED), history().map { it.jobId to it.scanState })
        assertEquals(Outcome.Success(ScanProgress.CANCELLED), handler.statusSubject.value)

        // With nothing else running, the finished full scan is written and sets the last scan
        // date.
        handler.onJobCompleted(ScanType.FULL_SYSTEM_SCAN, ScanProgress.FINISHED, 2)
        assertEquals(ScanProgress.FINISHED to 2L, history().last().let { it.scanState to it.jobId })
        assertEquals(Outcome.Success(ScanProgress.FINISHED), handler.statusSubject.value)
        assertTrue(preferences.getDate(ScanPreferences.Key.LAST_SCAN_DATE).time > 0)
    }

    @Test
    fun anExpiredLicenceAsksForRenewalOnceAndIsLoggedAtOnce() {
        val reports = mutableListOf<ScanningErrorData>()
        // Each report is an Outcome.Success whose data says whether a full scan should run.
        handler.expiredSubject.subscribe { reports += (it as Outcome.Success).data }
        handler.onJobStarted(ScanType.FILE_PATH_SCAN, 7)

        // Two expired errors arrive for one job. Only the first asks for a full scan, and the
        // second reports false.
        handler.onScanError("/sdcard/Download/a.apk", ResultCode.EXPIRED, 7)
        handler.onScanError("/sdcard/Download/b.apk", ResultCode.EXPIRED, 7)

        assertEquals(listOf(true, false), reports.map { it.runFullScan })
        // The job start is logged without a flush, while each scan error is logged and flushed at
        // once.
        assertEquals(listOf("av_job_initiated_event", "av_scan_error", "flush", "av_scan_error", "flush"), logged)
        // Both failures are kept for the job's history.
        handler.onJobCompleted(ScanType.FILE_PATH_SCAN, ScanProgress.ERROR, 7)
        // Both failing paths are stored under the job in the order they arrived.
        assertEquals(listOf("/sdcard/Download/a.apk", "/sdcard/Download/b.apk"),
            history().single().scanErrors.map { it.scannedFilePath })
    }
}
