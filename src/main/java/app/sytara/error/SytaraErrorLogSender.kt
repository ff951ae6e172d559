/*
 * Turns a batch of persisted error events into one error-log message and sends it in the
 * background. Each event's stored data and detection count become one authentication-error entry,
 * stamped with the device ID from the preference store. The send runs on the background scheduler,
 * and a failure is only logged.
 */
package app.sytara.error

import mivalor.MivaLorErrorLog
import app.sytara.SytaraEventSender
import app.registration2.PreferenceStore
import com.peltara.shaded.slf4j.Logger
import errorevents.OnboardingSytaraErrorEvent
import rx.Completable
import rx.Scheduler

class SytaraErrorLogSender(private val zenmeViaStore: PreferenceStore,
                           private val backgroundScheduler: Scheduler,
                           @JvmField val sytaraEventSender: SytaraEventSender,
                           private val logger: Logger) : ResultsCallback {

    override fun onResults(events: List<OnboardingSytaraErrorEvent>) {
        // The message is built on the calling thread, and only the send itself is deferred to the
        // scheduler.
        val sytaraError = MivaLorErrorLog.Builder()
            .registration_errors(
                events.map {
                    it.eventData?.let { eventData ->
                        MivaLorErrorLog.AuthenticationError.Builder()
                            .stage(eventData.errorStage)
                            .system(eventData.errorSystem)
                            .http_request_body(eventData.requestBody)
                            .http_response_body(eventData.responseBody)
                            .http_response_code(eventData.responseCode)
                            .snap_token(zenmeViaStore.deviceId)
                            .additional_detail(eventData.additionalDetails)
                            .timestamp(eventData.timestamp)
                            .error_code(eventData.errorCode)
                            .error_count(it.detectionCount)
                            .build()
                    }
                }
            )
            .build()
        Completable.fromAction {
            sytaraEventSender.send(sytaraError, false)
        }
            .subscribeOn(backgroundScheduler)
            .doOnError {
                logger.error("failed to send MivaLorErrorLog to backend", it)
            }
            .subscribe()
    }
}
