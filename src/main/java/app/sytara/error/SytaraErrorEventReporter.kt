/*
 * Reports an onboarding error off the caller's thread. The event's details are first wrapped
 * together with an analytics identifier, then the event is counted in the record store. When the
 * state tracker reports itself active, every stored event is flushed through the lifecycle
 * controller. The record store's result is not used here.
 */
package app.sytara.error

import app.bootstrap.LongProvider
import com.peltara.shaded.slf4j.Logger
import rx.Completable
import rx.Scheduler
import org.json.JSONObject

class SytaraErrorEventReporter(val stateManager: CountTracker,
                               val eventManager: RecordStore,
                               val eventSender: LifecycleController,
                               val analyticsInteractor: LongProvider,
                               val backgroundScheduler: Scheduler,
                               val logger: Logger) : AuthListener {
    override fun addListener(eventData: OnboardingSytaraErrorEventData) {
        // Nothing is reported while the tracker's count is zero or below, and a failure in the
        // background work is only logged.
        if (stateManager.count > 0) {
            Completable.fromCallable { record(eventData) }
                .doOnError { logger.error("Failed to send error event data", it) }
                .subscribeOn(backgroundScheduler)
                .subscribe()
        }
    }

    private fun record(eventData: OnboardingSytaraErrorEventData) {
        val data = JSONObject()
        data.put("mparticleID", analyticsInteractor.long?.toString())
        data.put("other", eventData.additionalDetails)
        // This changes the caller's object, so reporting the same instance twice nests the earlier
        // JSON inside the new one.
        eventData.additionalDetails = data.toString()
        eventManager.find(eventData)
        if (stateManager.isActive()) {
            logger.info("last run timestamp expired, sending all persisted error events")
            eventSender.resume()
        }
    }
}
