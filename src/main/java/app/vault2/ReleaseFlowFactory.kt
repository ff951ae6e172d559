/*
 * Produces a cold flow that releases owner.settingsStore each time it is collected and then emits
 * one Unit success; the telemetry event is not read.
 */
package app.vault2

import app.result.ResourceState
import app.telemetry3.VaultCallTelemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Releases the settings store without taking the mutex, then emits success. */
class ReleaseFlowFactory(private val owner: VaultManager) : (VaultCallTelemetry.CallEvent) -> Flow<ResourceState<*, *>> {
    override fun invoke(event: VaultCallTelemetry.CallEvent): Flow<ResourceState<*, *>> = openFlow(event)

    fun openFlow(event: VaultCallTelemetry.CallEvent): Flow<ResourceState<*, *>> =
        with(event) {
            flow {
                // If release throws, the exception reaches the collector and no success is
                // emitted.
                owner.settingsStore.release()
                emit(ResourceState.SuccessState(Unit))
            }
        }
}
