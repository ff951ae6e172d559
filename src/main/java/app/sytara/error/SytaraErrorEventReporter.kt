package app.sytara.error

import app.bootstrap.LongProvider
import com.peltara.shaded.slf4j.Logger
import rx.Completable
import rx.Scheduler

class SytaraErrorEventReporter(val stateManager: CountTracker,
                               val eventManager: RecordStore,
                               val eventSender: LifecycleController,
                               val analyticsInteractor: LongProvider,
                               val backgroundScheduler: Scheduler,
                               val logger: Logger) : AuthListener {
    /**
     * Nothing is recorded while the count is zero or below. The work runs on the background
     * scheduler, and failures are only logged, never returned to the caller.
     */
    override fun addListener(eventData: OnboardingSytaraErrorEventData) {
        if (stateManager.int > 0) {
            Completable.fromCallable(TaskCallable(this, eventData, 0))
                .doOnError { logger.error("Failed to send error event data", it) }
                .subscribeOn(backgroundScheduler)
                .subscribe()
        }
    }
}
