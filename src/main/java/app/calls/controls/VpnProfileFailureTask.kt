/*
 * Schedules and runs a retry that fetches a VPN device certificate again after a profile failure.
 * The task description comes lazily from the injected generator. isEnabled asks the task scheduler
 * whether that description is queued, and reset cancels it by the same tag the generator assigns.
 * execute is the job body: a non-null fetch result yields SUCCESS, while a null result or any
 * Throwable resets and disables the failure manager and yields CANCEL.
 */
package app.calls.controls

import com.peltara.shaded.slf4j.Logger
import rx.Scheduler
import rx.Single
import app.taskparams.TaskParams
import taskscheduler.Accessor
import scheduler.api.RetryResult
import app.remote2.RemoteLookupSource

/**
 * Fetch VPN Certificate from the server again after a VPN profile failure.
 */
internal class VpnProfileFailureTask constructor(
    private val taskSchedulerAccessor: Accessor,
    private val vpnProfileFailureTimerTaskGenerator: Lifecycled,
    private val vpnProfileCommandHandler: qo0.a_2<RemoteLookupSource>,
    private val vpnProfileFailureManager: CallsControls,
    private val computationScheduler: Scheduler,
    val logger: Logger
) : CallsScreenPresenter {

    /**
     * Built once on first use, so every isEnabled check uses the same snapshot instance.
     */
    private val timerTask by lazy {
        vpnProfileFailureTimerTaskGenerator.getSubscriptions()
    }

    override fun isEnabled() = taskSchedulerAccessor.get().isScheduled(timerTask)

    override fun start() {
        // The work runs on computationScheduler instead of the caller's thread; the success value
        // is dropped and failures go to ErrorLogger.
        Single.fromCallable(CallableTask(this@VpnProfileFailureTask))
            .subscribeOn(computationScheduler)
            .subscribe({}, ErrorLogger(this@VpnProfileFailureTask))
    }

    override fun reset() {
        if (isEnabled()) {
            taskSchedulerAccessor.get().cancel("FETCH_VPN_PROFILE_TAG_SCHEDULED")
        }
    }

    override fun execute(params: TaskParams): RetryResult {

        //Try to fetch certificate again
        var result: RetryResult = RetryResult.CANCEL
        with(vpnProfileFailureManager) {
            try {
                val remoteSyncResult =
                    h11.a_2(vpnProfileCommandHandler.get().fetch("DeviceCertMissing"))
                        .a()

                when {
                    remoteSyncResult != null -> {
                        result = RetryResult.SUCCESS
                    }

                    else -> {
                        signalReset()
                        setEnabled(false)
                    }
                }
            } catch (error: Throwable) {
                logger.error("SnVpn error during task ${params.tag} run", error)
                signalReset()
                setEnabled(false)
            }
            return result
        }
    }
}
