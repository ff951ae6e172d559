/*
 * Tracks antivirus scan jobs as the scan engine reports them through callbacks, and republishes
 * their state to observers and to persistent settings. Each callback updates a per-job record in
 * the jobs map, and most then call publishJobs, which rebuilds the per-job state flow and a
 * combined progress summary. statusSubject holds the overall scan phase: onJobStarted sets it to
 * scanning, onJobCompleted sets it to a terminal phase, and clearJobsIfDone and finishIfIdle read
 * it to decide when finished jobs may be dropped. Completed jobs are appended to a capped scan
 * history stored in ScanPreferences, and analytics events are logged for starts, completions,
 * errors and infections.
 */
package av.scan

import android.content.Context
import android.content.pm.PackageManager
import app.permissions.EventTracker
import app.result.Outcome
import app.result.fold
import app.scan.model.ResultCode
import app.scan.model.ScanCallbackStub
import app.scan.model.InfectionSource
import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scan.model.ThreatFileInfo
import kotlinx.coroutines.flow.asStateFlow
import app.scanning.ScanHistory
import app.scanning.ScanResult3
import app.scanning.ScanningStateData
import com.telteno.upstream.ErrorData
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger2
import time.Clock
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

class ScanEventHandler internal constructor(
    private val context: Context,
    private val scanController: InfectionSource,
    private val settingsStore: ScanPreferences,
    private val analytics: EventTracker,
    private val clock: Clock
) : ScanCallbackStub() {

    companion object Factory

    /**
     * Mutable record of one job between its start and clearing. filesScanned holds the count given
     * by onFilesCounted and serves as the progress denominator, while otherFileCount and appCount
     * grow as files are actually processed. installedScan marks install-triggered package scans,
     * which are left out of saved history.
     */
    data class ScanJob internal constructor(
        val type: ScanType,
        var label: String? = null,
        val infections: MutableList<ThreatFileInfo>,
        var filesScanned: Int = 0,
        var otherFileCount: Int = 0,
        var appName: String,
        var appCount: Int = 0,
        val startTime: Long,
        var status: ScanProgress,
        val installedScan: Boolean,
        val alerts: MutableList<ScanResult3>,
        val manual: Boolean
    )

    /**
     * Job records keyed by engine job id. Filled by onJobStarted and emptied only by
     * clearJobsIfDone; callbacks for an id that is not present are ignored apart from counters and
     * events.
     */
    private val jobs = HashMap<Long, ScanEventHandler.ScanJob>()
    private val jobsState = MutableStateFlow<Map<Long, ScanningStateData>>(
        LinkedHashMap()
    )

    /**
     * Read-only view of the per-job states, replaced as a whole on each publishJobs call.
     */
    val jobsStateFlow: StateFlow<Map<Long, ScanningStateData>> = jobsState.asStateFlow()

    /**
     * Overall scan phase, starting at IDLE; terminal values are FINISHED, CANCELLED and ERROR.
     */
    val statusSubject: BehaviorSubject<Outcome<ScanProgress>> by lazy {
        BehaviorSubject.createDefault(Outcome.Success(ScanProgress.IDLE))
    }

    /**
     * Combined progress over all current jobs; it has no value until a summary with a nonzero file
     * total is published.
     */
    val progressSubject: BehaviorSubject<Outcome<ScanningStateData>> by lazy {
        BehaviorSubject.create()
    }

    /**
     * Carries licence-expiry errors from onScanError.
     */
    val expiredSubject: BehaviorSubject<Outcome<ScanningErrorData>> by lazy {
        BehaviorSubject.create()
    }

    /**
     * Emits only for INSTALLED_PACKAGE_SCAN jobs, from onJobLabel while scanning and from
     * onJobCompleted when done.
     */
    val jobUpdateSubject: PublishSubject<Outcome<ScanningStateData>> by lazy {
        PublishSubject.create()
    }

    val infectionSubject: PublishSubject<Outcome<ThreatFileInfo>> by lazy {
        PublishSubject.create()
    }

    /**
     * Result of the most recent scan error. It is reset to null by non-error completions, so a
     * later EXPIRED counts as new again.
     */
    private var lastError: ResultCode? = null

    /**
     * Id of the job the user started by hand; jobs whose id matches are tagged manual in
     * analytics, state and history.
     */
    var manualJobId = 0L

    override fun onScanError(executable: String?, result: ResultCode, jobId: Long) {
        if (result == ResultCode.EXPIRED) {
            // True only when the previous error differed, so two EXPIRED errors in a row give true
            // and then false.
            val renewStateRequired = (result != lastError)
            expiredSubject.onNext(
                Outcome.Success(ScanningErrorData(result, executable, renewStateRequired))
            )
        }

        // An alert is recorded only when an executable name is given and the job is still tracked.
        executable?.let { realExecutable ->
            jobs[jobId]?.run {
                alerts.add(
                    element = ScanResult3(realExecutable, result)
                )
            }
        }

        lastError = result

        ErrorData(
            result.value,
            null,
            when (result) {
                // Only NETWORK errors get their own analytics category; every other code is
                // reported as OTHER.
                ResultCode.NETWORK -> ErrorData.ErrorCategory.NETWORK
                else -> ErrorData.ErrorCategory.OTHER
            }
        ).let { errorData ->
            analytics.logEvent("av_scan_error", null, errorData, true)

            analytics.flush()
        }

        publishJobs()
    }

    /**
     * The check must run before the status changes to SCANNING_FILES. Once the status is
     * SCANNING_FILES, clearJobsIfDone would not drop the jobs of an earlier, completed run.
     */
    override fun onJobStarted(type: ScanType, jobId: Long) {
        clearJobsIfDone(force = false)

        statusSubject.onNext(
            Outcome.Success(ScanProgress.SCANNING_FILES)
        )

        val installedScan = (type == ScanType.INSTALLED_PACKAGE_SCAN) &&
            scanController.isInstallScan(id = jobId)

        // For path scans the display name is the last path segment, e.g. "/sdcard/Download/a.apk"
        // gives "a.apk". A path ending in "/" gives "", and all other scan types also get "".
        val appName = when (type) {
            ScanType.FILE_PATH_SCAN -> scanController.getScanPath(jobId = jobId).let {
                path ->
                if (path == null) {
                    ""
                } else {
                    path.split("/").lastOrNull() ?: ""
                }
            }
            else -> ""
        }

        jobs[jobId] = ScanJob(
            type = type,
            infections = mutableListOf(),
            appName = appName,
            startTime = System.currentTimeMillis(),
            status = ScanProgress.SCANNING_FILES,
            installedScan = installedScan,
            alerts = mutableListOf(),
            manual = manualJobId == jobId
        )

        analytics.logEvent(
            "av_job_initiated_event",
            analytics.trackEvent(
                "job_type", type.value,
                "job_id", jobId,
                "type_field", if (jobId != manualJobId) {
                    "scheduled_scan"
                } else {
                    "manual_scan"
                }
            ),
            null,
            false
        )

        publishJobs()
    }

    /**
     * Stores the final status on the job, logs it, then updates the overall phase and, when
     * appropriate, the saved history.
     */
    override fun onJobCompleted(type: ScanType, result: ScanProgress, jobId: Long) {
        jobs[jobId]?.let { job ->
            job.status = result
        }

        // A file path scan that reported no counts is recorded as one scanned file
        if ((type == ScanType.FILE_PATH_SCAN) &&
            (jobs[jobId]?.filesScanned == 0) &&
            (jobs[jobId]?.otherFileCount == 0) &&
            (jobs[jobId]?.appCount == 0)
        ) {
            // With these values the job shows one processed file out of one, so the per-job
            // progress becomes 1/1.
            jobs[jobId]?.let { job ->
                job.filesScanned = 1
            }

            jobs[jobId]?.let { job ->
                job.otherFileCount = 1
            }
        }

        analytics.logEvent(
            "av_job_completed_event",
            analytics.trackEvent(
                "job_type", type.value,
                "job_id", jobId,
                "job_status", result.value
            ),
            null,
            false
        )

        when (result) {
            ScanProgress.ERROR -> {
                statusSubject.value
                // Saving happens at once on error even if other jobs still run; saveScanHistory
                // keeps only jobs already in a terminal status.
                saveScanHistory(jobs)
                statusSubject.onNext(
                    Outcome.Success(ScanProgress.ERROR)
                )
            }

            ScanProgress.CANCELLED -> {
                statusSubject.value
                lastError = null
                saveScanHistory(jobs)
                statusSubject.onNext(
                    Outcome.Success(ScanProgress.CANCELLED)
                )
            }

            else -> {
                statusSubject.value
                // The last-scan date is advanced only by finished full-system, boot or idle
                // full-system scans.
                if ((result == ScanProgress.FINISHED) &&
                    ((type == ScanType.FULL_SYSTEM_SCAN) ||
                        (type == ScanType.BOOT_SCAN) ||
                        (type == ScanType.IDLE_FULL_SYSTEM_SCAN))
                ) {
                    settingsStore.putDate(
                        key = ScanPreferences.Key.LAST_SCAN_DATE,
                        value = Date(clock.currentTimeMillis())
                    )
                }

                lastError = null
                // Jobs still SCANNING_FILES or IDLE mean the run as a whole is not over yet.
                val stillScanningJobs = jobs.filterValues {
                    (it.status == ScanProgress.SCANNING_FILES) ||
                        (it.status == ScanProgress.IDLE)
                }

                // History is saved once, when the last running job finishes; a run whose final job
                // ends in another non-error status publishes FINISHED without saving.
                if (stillScanningJobs.isEmpty() && (result == ScanProgress.FINISHED)) {
                    saveScanHistory(jobs)
                }

                if (stillScanningJobs.isEmpty()) {
                    statusSubject.onNext(
                        Outcome.Success(ScanProgress.FINISHED)
                    )
                }
                if (type == ScanType.INSTALLED_PACKAGE_SCAN) {
                    // Reports the package scan as one app out of one, fully done, with at most the
                    // first infection found.
                    jobs[jobId]?.let { job ->
                        val data = ScanningStateData(
                            jobId,
                            type,
                            ScanProgress.FINISHED,
                            job.label,
                            1,
                            0,
                            1,
                            job.startTime,
                            if (job.infections.size == 0) {
                                ArrayList()
                            } else {
                                listOf(job.infections[0])
                            },
                            1.0f,
                            job.installedScan,
                            false,
                            emptyList()
                        )

                        jobUpdateSubject.onNext(
                            Outcome.Success(data)
                        )
                    }
                }
            }
        }

        publishJobs()
    }

    /**
     * Stores the label the engine gives. For installed-package jobs it replaces the label with the
     * app's display label and announces the job as started.
     */
    override fun onJobLabel(jobId: Long, label: String?) {
        jobs[jobId]?.let { job ->
            job.label = label

            if (job.type == ScanType.INSTALLED_PACKAGE_SCAN) {
                val appId = scanController.getPackageName(jobId)
                val packageManager = context.packageManager
                // A missing package id or an uninstalled package leaves the label as "".
                val appLabel = if (appId == null) null else try {
                    packageManager.getApplicationLabel(
                        packageManager.getApplicationInfo(appId, 0)
                    ).toString()
                } catch (exception: PackageManager.NameNotFoundException) {
                    null
                }
                job.label = appLabel ?: ""

                // Counts 1, 0, 0 and progress 0 show one app pending; the start time here is the
                // current time, not the job's startTime.
                val data = ScanningStateData(
                    jobId,
                    ScanType.INSTALLED_PACKAGE_SCAN,
                    ScanProgress.SCANNING_FILES,
                    job.label,
                    1,
                    0,
                    0,
                    System.currentTimeMillis(),
                    emptyList(),
                    0f,
                    job.installedScan,
                    false,
                    emptyList()
                )

                jobUpdateSubject.onNext(
                    Outcome.Success(data)
                )
            }
        }

        publishJobs()
    }

    /**
     * The given count becomes the job's progress denominator, even though the field is named
     * filesScanned.
     */
    override fun onFilesCounted(filesToScan: Int, jobId: Long) {
        jobs[jobId]?.let { job ->
            job.filesScanned = filesToScan
        }

        publishJobs()
    }

    /**
     * Names ending in "base.apk" (case-sensitive) are counted as apps and every other name as a
     * plain file. The lifetime totals in settings also grow for unknown job ids.
     */
    override fun onFileScanned(jobId: Long, fileName: String?) {
        jobs[jobId]?.let { job ->
            if (fileName?.endsWith("base.apk", false) == true) {
                job.appCount = job.appCount + 1
                // The job's appName becomes the label of the package under scan, or "" when the
                // package id is empty or cannot be resolved.
                val name = scanController.getPackageName(jobId).let {
                    appId ->
                    if ((appId == null) ||
                        (appId.length == 0)
                    ) {
                        ""
                    } else {
                        val packageManager = context.packageManager

                        try {
                            packageManager.getApplicationLabel(
                                packageManager.getApplicationInfo(appId, 0)
                            ).toString()
                        } catch (exception: PackageManager.NameNotFoundException) {
                            null
                        } ?: ""
                    }
                }

                job.appName = name
            } else {
                job.otherFileCount = job.otherFileCount + 1
            }
        }

        if (fileName?.endsWith("base.apk", false) == true) {
            with(settingsStore) {
                putInt(
                    key = ScanPreferences.Key.TOTAL_APPS_SCANNED,
                    value = getInt(ScanPreferences.Key.TOTAL_APPS_SCANNED) + 1
                )
            }
        } else {
            with(settingsStore) {
                putInt(
                    key = ScanPreferences.Key.TOTAL_FILES_SCANNED,
                    value = getInt(ScanPreferences.Key.TOTAL_FILES_SCANNED) + 1
                )
            }
        }

        publishJobs()
    }

    override fun onInfectionDetected(info: ThreatFileInfo, jobId: Long) {
        analytics.logEvent(
            "av_infection_detected_event",
            analytics.trackEvent(
                "infection_type", if (info.isPua) {
                    "pua"
                } else {
                    "malware"
                },
                "job_id", jobId,
                "infection_id", info.id,
                "infection_name", info.infectionName
            ),
            null,
            true
        )

        // Infections for untracked jobs are still logged and emitted but not stored.
        jobs[jobId]?.infections?.add(
            element = info
        )

        // Job state is republished before the infection event, so observers of the infection
        // already see it in jobsStateFlow.
        publishJobs()
        infectionSubject.onNext(
            Outcome.Success(info)
        )
    }

    // Publishes the state of every job and a progress summary over all jobs
    private fun publishJobs() {
        // The summary starts from now, and each job's startTime can only lower it, so it ends as
        // the earliest job start.
        var startTime = System.currentTimeMillis()
        var jobId = -1L
        var jobType = ScanType.INSTALLED_PACKAGE_SCAN
        var jobLabel: String? = null
        var totalScanned = 0
        var otherFilesScanned = 0
        var appsScanned = 0
        var manualScan = false
        val infections = arrayListOf<ThreatFileInfo>()
        val alerts = arrayListOf<ScanResult3>()

        // HashMap order is unspecified. The summary's job id and manual flag come from whichever
        // job is iterated last, and its label comes from the last job that has one.
        for (job in jobs) {
            jobId = job.key
            val value = job.value
            value.label?.let { l ->
                jobLabel = l
            }
            startTime = value.startTime.let {
                if (startTime > it) {
                    it
                } else {
                    startTime
                }
            }
            totalScanned += value.filesScanned
            otherFilesScanned += value.otherFileCount
            appsScanned += value.appCount
            infections.addAll(
                elements = value.infections
            )
            alerts.addAll(
                elements = value.alerts
            )
            // Any other job type wins over INSTALLED_PACKAGE_SCAN, which is used only when no job
            // has another type.
            if (value.type != ScanType.INSTALLED_PACKAGE_SCAN) {
                jobType = value.type
            }
            manualScan = value.manual
        }

        val states = jobs.mapValues { job ->
            val value = job.value
            // Per-job progress is processed items over the counted total, e.g. 30 other files plus
            // 10 apps over 80 gives 0.5. A total of zero gives 0, and a FINISHED job shows 1.
            val progress = if (value.filesScanned != 0) {
                (value.otherFileCount + value.appCount).toFloat() / value.filesScanned
            } else {
                0f
            }

            ScanningStateData(
                job.key,
                value.type,
                value.status,
                value.label,
                value.filesScanned,
                value.otherFileCount,
                value.appCount,
                value.startTime,
                value.infections,
                if (value.status == ScanProgress.FINISHED) {
                    1f
                } else {
                    progress
                },
                value.installedScan,
                value.manual,
                value.alerts
            )
        }

        jobsState.value = states

        // With no counted files at all, as after clearing, only the per-job flow is updated and no
        // summary is sent.
        if (totalScanned != 0) {
            // The total is raised to the processed count if that is larger, so the summary never
            // exceeds 1. For example, a total of 10 with 8 files and 4 apps gives a total of 12
            // and a progress of 12/12.
            totalScanned = (otherFilesScanned + appsScanned).let {
                f5 ->
                if (totalScanned < f5) {
                    f5
                } else {
                    totalScanned
                }
            }

            val progressPercentage = if (totalScanned == 0) {
                0f
            } else {
                (otherFilesScanned + appsScanned).toFloat() / totalScanned
            }

            // The summary phase comes from statusSubject when fold yields a value, otherwise IDLE.
            val progressState = statusSubject.value?.let {
                result ->
                result.fold({ it }, { null }, { null })
            } ?: ScanProgress.IDLE

            ScanningStateData(
                jobId,
                jobType,
                progressState,
                jobLabel,
                totalScanned,
                otherFilesScanned,
                appsScanned,
                startTime,
                infections,
                progressPercentage,
                false,
                manualScan,
                alerts
            ).apply {
                this.progressPercentage = if (progressState == ScanProgress.FINISHED) {
                    1f
                } else {
                    this.progressPercentage
                }

                progressSubject.onNext(
                    Outcome.Success(this)
                )
            }
        }
    }

    /**
     * Resets the phase to IDLE and force-clears all jobs unless a scan is still in progress. With
     * AV_ACTIVE false the reset happens regardless of the current phase.
     */
    fun finishIfIdle() {
        // A non-success outcome gives null here, which counts as in progress.
        val status = (statusSubject.value as? Outcome.Success<ScanProgress>)?.data

        if ((status != ScanProgress.IDLE) &&
            (status != ScanProgress.FINISHED) &&
            (status != ScanProgress.CANCELLED) &&
            (status != ScanProgress.ERROR) &&
            settingsStore.getBoolean(key = ScanPreferences.Key.AV_ACTIVE)
        ) {
            return
        }

        statusSubject.onNext(
            Outcome.Success(ScanProgress.IDLE)
        )

        clearJobsIfDone(force = true)
    }

    /**
     * Appends the terminal, non-install jobs from the given map to the stored history and writes
     * it back.
     */
    private fun saveScanHistory(infos: HashMap<Long, ScanEventHandler.ScanJob>) {
        val jobsToSave = infos.filterValues {
            (
                it.status == ScanProgress.FINISHED ||
                    it.status == ScanProgress.ERROR ||
                    it.status == ScanProgress.CANCELLED
                ) &&
                !it.installedScan
        }

        val scanHistory = with(settingsStore) {
            getObject(
                key = ScanPreferences.Key.SCAN_HISTORY,
                type = ScanHistory::class.java
            )
        }

        // Keep at most 50 entries by dropping the oldest ones from the front
        val docsToDelete = scanHistory.scanHistory.size + jobsToSave.size - 50

        // With 48 stored and 4 new, docsToDelete is 2, so indices 1 and 0 are removed, oldest
        // first, from the back. Zero or negative values make the range empty.
        for (index in Math.min(docsToDelete, scanHistory.scanHistory.size) - 1 downTo 0) {
            val oldEntry = scanHistory.scanHistory[index]
            scanHistory.scanHistory.remove(
                element = oldEntry
            )
        }

        // Each entry is stamped with the current clock time as its end, and its infections are
        // split into a non-PUA count and a PUA count.
        for (entry in jobsToSave) {
            scanHistory.scanHistory.add(
                element = ScanHistory.ScanHistoryEntry(
                    entry.key,
                    entry.value.type,
                    entry.value.filesScanned,
                    entry.value.otherFileCount,
                    entry.value.appName,
                    entry.value.appCount,
                    0,
                    entry.value.status,
                    Date(clock.currentTimeMillis()),
                    Date(entry.value.startTime),
                    entry.value.infections,
                    entry.value.infections.filterNot {
                        infoItem ->
                        infoItem.isPua
                    }.size,
                    entry.value.infections.filter {
                        infoItem ->
                        infoItem.isPua
                    }.size,
                    entry.value.alerts,
                    entry.value.manual
                )
            )
        }

        "updating scan history: $scanHistory".let {
            message ->
            "I".let {
                logLevel ->
                Logger2.d(logLevel, "ScanEventHandler", message)
            }
        }

        // The updated history replaces the stored object under the same key.
        with(settingsStore) {
            putObject(
                key = ScanPreferences.Key.SCAN_HISTORY,
                value = scanHistory,
                type = ScanHistory::class.java
            )
        }
    }

    /**
     * Drops all jobs when none are still scanning and the phase is idle or terminal, or
     * unconditionally when force is true.
     */
    @Synchronized
    fun clearJobsIfDone(force: Boolean) {
        val scanningJobs = jobs.filterValues {
            (it.status == ScanProgress.SCANNING_FILES) ||
                (it.status == ScanProgress.IDLE)
        }

        // A non-success outcome gives null, which blocks clearing unless force is set.
        val status = (statusSubject.value as? Outcome.Success<ScanProgress>)?.data

        if ((
                scanningJobs.isEmpty() &&
                    (
                        (status == ScanProgress.IDLE) ||
                            (status == ScanProgress.ERROR) ||
                            (status == ScanProgress.CANCELLED) ||
                            (status == ScanProgress.FINISHED)
                        )
                ) || force
        ) {
            jobs.clear()
            // Republishing an empty map empties jobsStateFlow; no progress summary follows because
            // the total is zero.
            publishJobs()
        }
    }

    /**
     * Sets only the overall phase to CANCELLED; each job keeps its own status until the engine
     * reports completion.
     */
    fun cancelAll() {
        statusSubject.onNext(
            Outcome.Success(ScanProgress.CANCELLED)
        )

        publishJobs()
    }
}
