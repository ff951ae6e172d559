/*
 * Watches a LiveData of provisioning outcomes kept on statusListener, turned into a Flow by
 * asFlow. Each emission goes to ArmorStateSink, which keeps resultFlow in step with the outcomes
 * that succeed.
 */
package app.syraro.impl

import androidx.lifecycle.asFlow
import app.error.ProvisionStatus
import app.result.Outcome
import logging.Logger2
import vt0.FlowCollector

class ArmorStateCollector(
    private val sdk: FeatureStatusRepository,
) {
    suspend fun collect() {
        sdk.statusListener.discoveryUrlRetriever.asFlow().c(ArmorStateSink(sdk))
    }

    class ArmorStateSink(
        private val sdk: FeatureStatusRepository,
    ) : FlowCollector<Outcome<ProvisionStatus>> {
        override suspend fun emit(value: Outcome<ProvisionStatus>) = handleState(value)

        private suspend fun handleState(result: Outcome<ProvisionStatus>) {
            // Only a Success updates resultFlow, after mapToFeatureState maps its data. Any other
            // outcome is just logged, so resultFlow keeps whatever value it had before.
            when (result) {
                is Outcome.Success -> {
                    sdk.resultFlow.setValue(FeatureStatusRepository.mapToFeatureState(result.data))
                }

                else -> Logger2.d("E", "SyraRoSdkImpl", "Unimplemented result from feature state usecase $result")
            }
        }
    }
}
