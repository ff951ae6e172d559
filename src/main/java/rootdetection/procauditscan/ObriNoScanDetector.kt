/*
 * Runs the Magisk proc audit scan off the calling thread and reports its outcome. start() turns
 * the PROC_AUDIT_SCAN_MAGISK rules into a ScanConfig and queues a ScanTask on a single-thread
 * executor. The task checks the rule and SDK range, gathers and probes candidate PIDs through the
 * log fetcher, reads logcat for a match and hands the result to the publisher. stop() queues an
 * empty result on the same executor, so it runs after any scan already queued.
 */
package rootdetection.procauditscan

import android.content.Context
import android.os.Build
import com.peltara.rootdetectioncore.internal.procauditscandetection.ObriNoScanNativeHelper
import com.peltara.shaded.slf4j.Logger
import app.hashes.RootDetectionMonitor
import app.hashes.RootDetectionRule
import detectioncore.RootDetectionRuleFactory
import device.CopyServiceProvider
import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.LoggerFactory
import app.ralvalio.DetectorProvider
import rootdetection.RootDetector
import app.device2.MainThreadGuard
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Each instance owns its executor, publisher and log fetcher; the quickScan flag picks both the
 * publisher's category and the fetcher's scan strategy.
 */
class ObriNoScanDetector(context: Context, private val ruleFactory: RootDetectionRuleFactory, quickScan: Boolean) : RootDetectionMonitor {
    private val publisher: ObriNoScanPublisher
    private val logFetcher: ObriNoScanLogFetcher
    private val executor: ExecutorService

    init {
        executor = Executors.newSingleThreadExecutor()
        publisher = ObriNoScanPublisher(context, quickScan)
        logFetcher =
            ObriNoScanLogFetcher(MainThreadGuard(), ObriNoScanNativeHelper(), quickScan)
    }

    /**
     * Defaults are 275 ms between probes and 35 PIDs per quick scan; each rule overrides part of
     * the config by its id, and a later rule with the same id wins because it is applied last.
     */
    override fun start() {
        val rules = ruleFactory.getRulesOfType(RootDetectionRule.DetectionType.PROC_AUDIT_SCAN_MAGISK)
        val config = ScanConfig()
        config.scanInterval = 275
        config.maxPidCount = 35
        val scanMode: RootDetector.ScanMode = ServiceLocator.get(DetectorProvider::class.java).getDetector().scanMode
        val buildInfo = ServiceLocator.get(CopyServiceProvider::class.java).buildInfo()
        config.buildInfo = buildInfo
        for (rule in rules) {
            val fw_version_id: Int = rule.currentRuleId
            val vals = rule.intData
            // Ids 1 to 4 need at least two ints and are skipped otherwise; for ids 3 and 4 the
            // first int applies in SNAPSHOT mode and the second in any other mode.
            when (fw_version_id) {
                1 -> {
                    if (vals.size < 2) continue
                    config.logdPidSlack = vals[0]
                    config.zygotePidSlack = vals[1]
                }

                2 -> {
                    if (vals.size < 2) continue
                    config.minApi = vals[0]
                    config.maxApi = vals[1]
                }

                3 -> {
                    if (vals.size < 2) continue
                    config.fullScanFallback =
                        if (RootDetector.ScanMode.SNAPSHOT === scanMode) vals[0] == 1 else vals[1] == 1
                    // In debug builds a selected value other than 0 or 1 is rejected, e.g. 2
                    // leaves fullScanFallback false and then throws.
                    if (buildInfo.isDebug && !config.fullScanFallback) {
                        val o: Int? = if (RootDetector.ScanMode.SNAPSHOT === scanMode) vals[0] else vals[1]
                        if (o != 0) throw RuntimeException("Invalid data for should do full scan")
                    }
                }

                4 -> {
                    if (vals.size < 2) continue
                    val scanInterval = if (RootDetector.ScanMode.SNAPSHOT === scanMode) vals[0] else vals[1]
                    config.scanInterval = scanInterval
                    // A negative interval throws in debug builds and falls back to 275 ms
                    // otherwise; e.g. [-1, 300] in SNAPSHOT mode yields 275.
                    if (scanInterval < 0) {
                        if (buildInfo.isDebug) throw RuntimeException("Invalid values for scan interval")
                        config.scanInterval = 275
                    }
                }

                5 -> config.maxPidCount = vals[0]
            }
        }
        executor.submit(ScanTask(ruleFactory, publisher, logFetcher, config))
    }

    override fun stop() {
        executor.submit(Runnable { publisher.publishResult(0, null) })
    }

    /**
     * One scan per run; every return path publishes exactly one result.
     */
    class ScanTask(
        private val rootDetectionRuleFactory: RootDetectionRuleFactory,
        private val obriNoScanDetectionPublisher: ObriNoScanPublisher,
        private val obriNoScanLogFetcher: ObriNoScanLogFetcher,
        private val config: ScanConfig,
    ) : Runnable {
        override fun run() {
            val rule: RootDetectionRule? =
                rootDetectionRuleFactory.findRule(RootDetectionRule.DetectionType.PROC_AUDIT_SCAN_MAGISK)
            // A missing or disabled rule publishes the empty result without touching logcat.
            if (rule == null || !rule.isEnabled()) {
                obriNoScanDetectionPublisher.publishResult(0, null)
                return
            }
            ServiceLocator.get(CopyServiceProvider::class.java).deviceInfo()
            val SDK_INT: Int = Build.VERSION.SDK_INT
            val maxApi: Int = config.maxApi
            val minApi: Int = config.minApi
            // Example: minApi 26, maxApi 30 and SDK 33 return here with an empty result, while SDK
            // 28 goes on to scan; with maxApi 0 this branch never fires.
            if (minApi > 0 && SDK_INT >= minApi && maxApi >= minApi && SDK_INT > maxApi) {
                obriNoScanDetectionPublisher.publishResult(0, null)
                return
            }
            // Scan only when the SDK lies in [minApi, maxApi]; a maxApi of 0 leaves the range open-ended
            if (minApi <= 0 || SDK_INT < minApi || maxApi < minApi && maxApi != 0) {
                // Debug builds reject a missing or inconsistent range here; release builds fall
                // through to the empty result.
                if (config.buildInfo.isDebug) {
                    if (minApi == 0 || maxApi < minApi || minApi < 0 || maxApi < 0) {
                        throw RuntimeException("Invalid values for api versions")
                    }
                }
            } else {
                var activePids: List<Int> = emptyList()
                var magiskLogMessage = ""
                val logdPidSlack: Int = config.logdPidSlack
                val zygotePidSlack: Int = config.zygotePidSlack
                val scanInterval: Int = config.scanInterval
                val logFetcher: ObriNoScanLogFetcher = obriNoScanLogFetcher
                val clock: MainThreadGuard = logFetcher.clock
                clock.assertNotOnMainThread()
                try {
                    // Clearing first means later dumps only hold lines written during this scan;
                    // failures are logged and the scan goes on.
                    val logcatClearProcess: Process = Runtime.getRuntime().exec("logcat -c")
                    logcatClearProcess.waitFor()
                } catch (e: IOException) {
                    ObriNoScanLogFetcher.LOGGER.error("[root-detection] Error while clearing logcat", e)
                } catch (e: InterruptedException) {
                    ObriNoScanLogFetcher.LOGGER.error(
                        "[root-detection] Error while clearing logcat",
                        e
                    )
                }
                // Both PIDs must be stored before collectPidsToScan, which builds its range from
                // them.
                logFetcher.logdPid = logFetcher.nativeHelper.b()
                logFetcher.zygotePid = logFetcher.nativeHelper.a()
                if (logFetcher.quickScan) {
                    // Candidates come back in descending order, so the first maxPidCount entries
                    // are the highest PIDs; e.g. 50 candidates with maxPidCount 35 keep 35.
                    val pidsToScan: ArrayList<Int> = logFetcher.collectPidsToScan(logdPidSlack, zygotePidSlack)
                    val subPidsToScan: ArrayList<Int> = ArrayList<Int>()
                    var index: Int = 0
                    for (pid in pidsToScan) {
                        if (index < config.maxPidCount) {
                            subPidsToScan.add(pid)
                        }
                        index++
                    }
                    // Probes repeatedly with no sleep until a line matches or SCAN_TIMEOUT_MS has
                    // passed; activePids stays empty in this mode.
                    val time: Long = System.currentTimeMillis()
                    while (System.currentTimeMillis() < time + ObriNoScanLogFetcher.SCAN_TIMEOUT_MS) {
                        magiskLogMessage = logFetcher.fetchMagiskLog(0, subPidsToScan)
                        if (magiskLogMessage.length > 0) {
                            break
                        }
                    }
                } else {
                    val pidsToScan: ArrayList<Int> = logFetcher.collectPidsToScan(logdPidSlack, zygotePidSlack)
                    val anomalousPids: ArrayList<Int> = ArrayList<Int>()
                    // Keeps every PID from 1 to MAX_PID whose status is -13, in ascending order.
                    for (pid in 1..ObriNoScanLogFetcher.MAX_PID) {
                        val exitStatus: Int = logFetcher.nativeHelper.c("/proc/$pid")
                        if (exitStatus == -13) {
                            anomalousPids.add(pid)
                        }
                    }
                    activePids = ArrayList(anomalousPids)
                    for (i2 in 0..1) {
                        magiskLogMessage = logFetcher.fetchMagiskLog(scanInterval, pidsToScan)
                        if (magiskLogMessage.length > 0) {
                            break
                        }
                    }
                    // Only when rule 3 enabled it and the candidate range found nothing are the
                    // flagged PIDs tried twice more.
                    if (config.fullScanFallback && magiskLogMessage.length == 0) {
                        for (i2 in 0..1) {
                            magiskLogMessage = logFetcher.fetchMagiskLog(scanInterval, anomalousPids)
                            if (magiskLogMessage.length > 0) {
                                break
                            }
                        }
                    }
                }
                // Since activePids is ascending, first and last are its lowest and highest PID; -1
                // marks an empty list.
                val minActivePid: Int =
                    if (!activePids.isEmpty()) activePids.first() else -1
                val maxActivePid: Int =
                    if (!activePids.isEmpty()) activePids.last() else -1
                val scanResult = ObriNoScanDetectionResult(
                    magiskLogMessage,
                    logFetcher.magiskPid,
                    logFetcher.logdPid,
                    logFetcher.zygotePid,
                    minActivePid,
                    maxActivePid,
                    scanInterval
                )
                scanResult.toString()
                // Only a non-empty log line counts as a detection, reported under the rule's
                // assessment id.
                if (magiskLogMessage.length > 0) {
                    obriNoScanDetectionPublisher.publishResult(
                        rule.getAssessmentId(),
                        scanResult
                    )
                    return
                }
            }
            obriNoScanDetectionPublisher.publishResult(0, null)
        }
    }

    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(ObriNoScanDetector::class.java.getName())
    }
}
