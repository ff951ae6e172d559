/*
 * Wraps a call's state flow so its outcome is logged as an analytics event. startTimedCall makes a
 * timed CallEvent, hands it to the mapper, and launches a watcher on this class's own scope that
 * waits for the flow's last state. After two minutes the watcher logs a slow-call warning,
 * optionally sends a timeout_warning event, and then keeps waiting. A final non-retryable error
 * state sends the event with error data, and any other end finishes it normally.
 */
package app.telemetry3

import logging.Logger2
import app.permissions.EventTracker
import app.result.ResourceState
import app.status3.ManagerFailure
import app.telemetry5.TimedRequestRunner
import com.telteno.upstream.ErrorData
import java.time.Duration
import java.time.Instant
import kotlin.time.Duration.Companion.minutes
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import rt0.j0_2
import vt0.z0_2
import app.scan9.Q

class VaultCallTelemetry(
    private val client: EventTracker,
    dispatcher: CoroutineDispatcher = j0_2.b
) {

    /**
     * Watchers run here, not in the scope passed to startTimedCall.
     */
    private val scope = CoroutineScope(dispatcher)

    inner class CallEvent(
        val name: String,
        val timed: Boolean
    ) {
        // params is always sent, while data is merged in only when the client is enabled.
        val params = JSONObject()
        val data = JSONObject()
        val eventName = "spsdk_${name}_event"
        val startTime = Instant.now()

        // A key present in both takes data's value: params {a:1} with data {a:2,b:3} gives
        // {a:2,b:3}; any exception falls back to params alone.
        fun buildPayload(): JSONObject {
            return try {
                if (!client.isEnabled()) return params

                // Copying keeps the merge from altering params itself.
                val merged = JSONObject(params, params.keys().asSequence().toList().toTypedArray())

                try {
                    for (k in data.keys()) {
                        merged.put(k, data.get(k))
                    }
                    merged
                } catch (_: Exception) {
                    params
                }
            } catch (_: Exception) {
                params
            }
        }

        // Duration is recorded before the payload is built, so call_duration_ms is included.
        fun sendWithError(error: ErrorData) {
            recordDuration()
            client.logEvent(
                this.eventName,
                buildPayload(),
                error,
                true
            )
        }

        fun finish() {
            recordDuration()
            client.logEvent(this.eventName, buildPayload(), null, true)
        }

        // The duration goes into params, so it is sent even when the client is disabled.
        private fun recordDuration() {
            if (!timed) return

            val elapsed = Duration.between(startTime, Instant.now())
            Logger2.log("D", "VaultTelemetry", "$name finished in ${elapsed.toMillis()} milliseconds")

            params.put("call_duration_ms", elapsed.toMillis())

            TimedRequestRunner.log(elapsed.toKotlinDuration(), this.eventName)
        }
    }

    fun startTimedCall(
        name: String,
        scope: CoroutineScope,
        warn: Boolean,
        function: Function1<*, *>,
    ): z0_2 {
        val mapper = TelemetryFlowMapper(function, scope, name)
        val event = CallEvent(name, true)

        // Pass states through until the call leaves the loading state.
        val flow = mapper.runSafely(event).Q { collector, value ->
            collector.emit(value)
            value is ResourceState.LoadingState
        }

        this.scope.launch {
            // out is null when the flow is still running at the timeout, and also when it
            // completes without emitting.
            val out = withTimeoutOrNull(slowCallTimeout) { flow.lastOrNull() }

            if (out == null) {
                val ongoingFor = Duration.between(event.startTime, Instant.now()).toMillis()

                Logger2.log("W", "VaultTelemetry", "$name call very slow, ongoing after $ongoingFor milliseconds")

                if (warn) {
                    client.logEvent(
                        event.eventName,
                        event.buildPayload(),
                        ErrorData(
                            "timeout_warning",
                            ongoingFor.toString(),
                            ErrorData.ErrorCategory.MAJOR
                        ),
                        true
                    )
                }
            }

            // After a timeout the flow is collected again, this time with no limit.
            when (val finalState = out ?: flow.lastOrNull()) {
                is ResourceState.ErrorState if !finalState.error.isRetryable -> {
                    // With a cause, a ManagerFailure built from it is sent; otherwise a plain
                    // ErrorData is built from the same fields.
                    event.sendWithError(finalState.error.cause?.let {
                        ManagerFailure.ManagerFailureFactory.create(
                            it,
                            finalState.error.code,
                            finalState.error.level,
                            finalState.error.source,
                            finalState.error.detail
                        )
                    } ?: ErrorData(finalState.error.code, finalState.error.source, finalState.error.level, finalState.error.detail, null))
                }
                else -> event.finish()
            }
        }
        return flow
    }

    companion object {
        private val slowCallTimeout = 2.minutes
    }
}
