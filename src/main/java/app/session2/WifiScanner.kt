package app.session2

import accountdetails.ProfileCallable
import app.analytics8.SwitchAction
import android.net.wifi.WifiManager
import com.peltara.shaded.slf4j.Logger
import insight.SwitchedActionCallback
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

    private val scanTask = lazy {
        wifiScanResultsTaskGenerator.source
    }

    private var lastScanTimeMillis: Long = Long.MIN_VALUE

    /**
     * The work runs on computationScheduler rather than the caller's thread, and its Unit result
     * is thrown away by UnitResultHandler.
     */
    override fun refresh() {
        Single.i(ProfileCallable(this, 3)).p(computationScheduler)
            .o(SwitchedActionCallback(11, UnitResultHandler.INSTANCE), SwitchAction(this, 21))

    }

    /**
     * SUCCESS is returned whatever startScan reports, so a rejected scan request is never retried
     * through RetryResult.
     */
    override fun execute(params: TaskParams): RetryResult {
        logger.javaClass
        wifiManager.startScan()
        logger.javaClass
        return RetryResult.SUCCESS
    }

    /**
     * This handler holds no state, so every call shares the one INSTANCE.
     */
    private class UnitResultHandler : (Unit) -> Unit {
        override fun invoke(result: Unit) {
            // The result is not used.
        }

        companion object {
            val INSTANCE = UnitResultHandler()
        }
    }
}
