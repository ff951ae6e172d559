/*
 * Upgrades stored task state. When the handle is ready or active, it runs every upgrade step in
 * list order, unless the handle's count is below 10000000, in which case it emits an error and
 * stops. Otherwise it starts the handle, writes counter values and emits success.
 */
package app.gardalix

import app.cache3.PrefsCache
import app.error.MivonixCounter
import logging.Logger2
import app.result.ResourceState
import app.task.TaskHandle
import app.task.UpgradeStep
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class UpgradeUseCase(
        private val sdkInfo: MivonixCounter,
        private val upgradeState: TaskHandle,
        private val upgradeSteps: List<UpgradeStep>,
        context: CoroutineDispatcher
) : PrefsCache<Unit, ResourceState<Unit, InitFailureReason>>(context) {
    override fun createFlow(parameters: Unit): Flow<ResourceState<Unit, InitFailureReason>> = flow {
        emit(ResourceState.LoadingState()) // Signal loading

        if (upgradeState.isReady || upgradeState.isActive) {
            if (upgradeState.count < 10000000) {
                // The original SDK version is too old to upgrade and needs a reset
                Logger2.log("E", "UpgradeForTelteNoSdkUseCase", "Original SDK version is too old, need reset")
                // Returning here skips start() and both counter writes.
                emit(ResourceState.ErrorState(InitFailureReason.Unspecified))
                return@flow
            }
            // Run each upgrade step
            for (step in upgradeSteps) {
                step.upgrade(upgradeState)
            }
        }

        upgradeState.start()
        // SdkInitUseCase errors only when getMaxRetries() exceeds 12100000, so this exact value
        // does not trip that check if it is read back unchanged.
        sdkInfo.setMaxRetries(12100000)
        sdkInfo.setRetryCount(upgradeState.cancel())

        emit(ResourceState.SuccessState(Unit))
    }
}
