/*
 * Turns a per-key flow factory into a hot shared flow. invoke calls createFlow, and if the factory
 * itself throws, ErrorFlowThrower wraps that exception in a flow that throws it once collected, so
 * both failure paths reach the same catch. There, UnhandledErrorLogger logs the tag at error level
 * and rethrows. shareIn then starts collection at once in scope and replays the latest state to
 * each new subscriber.
 */
package app.telemetry3

import app.result.ResourceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import logging.Logger2

/**
 * Builds the flow for a key and shares it in [scope]; unhandled failures are logged and rethrown.
 */
internal class TelemetryFlowMapper(
    private val createFlow: (TelemetryFlowCache.Key) -> Flow<ResourceState<Any, Any>>,
    private val scope: CoroutineScope,
    private val telemetryTag: String,
) : (TelemetryFlowCache.Key) -> SharedFlow<ResourceState<Any, Any>> {

    override fun invoke(key: TelemetryFlowCache.Key): SharedFlow<ResourceState<Any, Any>> {
        val source: Flow<ResourceState<Any, Any>> = try {
            createFlow(key)
        } catch (e: Throwable) {
            // A factory that throws becomes a flow that fails on collection
            flow<ResourceState<Any, Any>> { with(ErrorFlowThrower(e)) { this@flow.invoke() } }
        }
        return source
            .catch { error -> with(UnhandledErrorLogger(telemetryTag)) { this@catch.invoke(error) } }
            .shareIn(scope, SharingStarted.Eagerly, 1)
    }
}

private class UnhandledErrorLogger(
    private val telemetryTag: String,
)  {
    /**
     * This is an extension on FlowCollector so the catch and flow builders can call it through
     * with(...) on their own receiver. It never emits; it only logs a fixed message naming the tag
     * and rethrows the same error.
     */
    suspend operator fun FlowCollector<*>.invoke(error: Throwable) {
        val message = "Unhandled exception in $telemetryTag. This should never happen."
        Logger2.log("E", "VaultTelemetry", message)
        throw error
    }
}


private class ErrorFlowThrower(
    private val error: Throwable,
) {
    suspend operator fun FlowCollector<*>.invoke() {
        throw error
    }
}
