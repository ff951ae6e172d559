/*
 * Ties the config fetch to the app's task scheduler. start() reacts to foreground signals, checks
 * hasProfile and schedules the periodic task. onRunTask performs one blocking fetch when that task
 * fires. The task description is generated once and reused for every schedule call.
 */
package app.config5

import app.taskparams.TaskParams
import app.tasks.TaskResult
import app.tasks.TaskSchedulerAccessor
import app.vpnconfigapi.VpnConfigDao
import com.peltara.plugin.att.vpn.embedded.VpnProfileStore
import com.peltara.shaded.slf4j.Logger
import rx.Observable
import rx.Scheduler
import rx.Single

class VpnConfigUpdateScheduler(
    private val taskSchedulerAccessor: TaskSchedulerAccessor,
    private val vpnConfigDao: VpnConfigDao,
    private val vpnConfigTaskGenerator: TimeProvider,
    private val vpnProfileStore: VpnProfileStore,
    private val applicationForegroundedObservable: Observable<Boolean>,
    private val computationScheduler: Scheduler,
    val logger: Logger
) : VpnConfigUpdater {
    /**
     * Lazy, so getTime() runs at most once per instance and every scheduleTask call passes the
     * same Task object.
     */
    private val taskLazy = lazy { vpnConfigTaskGenerator.getTime() }

    override fun start() {
        applicationForegroundedObservable
            .observeOn(computationScheduler)
            .doOnNext { }
            .x { vpnProfileStore.hasProfile() }
            .z { scheduleTask().toObservable() }
            .s { e: Throwable ->
                logger.error(
                    "error during vpn config update schedule after app start/opening/reopening",
                    e
                )
            }
            .Q()
    }

    /**
     * Blocks the calling thread until the fetch finishes. Any thrown error, including the one
     * raised when the reconnect branch emits nothing, is logged and reported as FAILURE.
     */
    override fun onRunTask(params: TaskParams): TaskResult {
        var result: TaskResult = TaskResult.FAILURE
        try {
            // The blocking value() either returns the emitted result or throws, so reaching the
            // null check means the fetch chain finished.
            if (vpnConfigDao.service.toBlocking().value() != null) {
                result = TaskResult.SUCCESS
            }
        } catch (th: Throwable) {
            logger.error("error during task " + params.tag + " run", th)
        }
        return result
    }

    override fun scheduleTask(): Single<Unit> {
        return Single.i {
            taskSchedulerAccessor.get().schedule(taskLazy.value)
        }.doOnSuccess { }
            .doOnError { error: Throwable ->
                logger.error("error during vpn config task schedule", error)
            }
    }
}
