/*
 * Limits how often Wi-Fi scans happen by scheduling a scan task through the job store. When that
 * task runs, execute asks WifiManager to start a scan and reports SUCCESS whatever startScan
 * returns. refresh runs scheduleScan on the computation scheduler and logs any failure.
 */
package app.session2

import android.net.wifi.WifiManager
import com.peltara.shaded.slf4j.Logger
import rx.Scheduler
import rx.Single
import scheduler.api.JobStoreProvider
import scheduler.api.RetryResult
import app.taskparams.TaskParams

class WifiScanner(
    private val taskSchedulerAccessor: JobStoreProvider,
    private val wifiScanResultsTaskGenerator: ConfigSource,
    private val wifiManager: WifiManager,
    private val computationScheduler: Scheduler,
    val logger: Logger
) : Refreshable {

    /**
     * Built once, on first use, so isScheduled and schedule always see the same snapshot.
     */
    private val scanTask = lazy {
        wifiScanResultsTaskGenerator.source
    }

    /**
     * MIN_VALUE plus 30000 is still far below any real clock value, so the first check always
     * passes.
     */
    private var lastScanTimeMillis: Long = Long.MIN_VALUE

    override fun refresh() {
        Single.fromCallable { scheduleScan() }.subscribeOn(computationScheduler)
            .subscribe({ UnitResultHandler.INSTANCE(it) }, { logger.error("Wifi scan task not scheduled", it) })

    }

    /**
     * Schedules the scan task at most once every 30 seconds, and only while it is not scheduled
     * already. Locking stops two callers from both passing the time check.
     */
    private fun scheduleScan() {
        synchronized(this) {
            val shouldCall = System.currentTimeMillis() > lastScanTimeMillis + 30_000L
            if (shouldCall && !taskSchedulerAccessor.get().isScheduled(scanTask.value)) {
                // Stamped only when scheduling happens, so an already-scheduled task does not
                // reset the 30-second window.
                lastScanTimeMillis = System.currentTimeMillis()
                taskSchedulerAccessor.get().schedule(scanTask.value)
            }
        }
    }

    override fun execute(params: TaskParams): RetryResult {
        logger.javaClass
        wifiManager.startScan()
        logger.javaClass
        return RetryResult.SUCCESS
    }

    private class UnitResultHandler : (Unit) -> Unit {
        override fun invoke(result: Unit) {
            // The result is not used.
        }

        companion object {
            val INSTANCE = UnitResultHandler()
        }
    }
}
