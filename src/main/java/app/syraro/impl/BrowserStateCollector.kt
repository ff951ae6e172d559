/*
 * Watches a LiveData of provisioning outcomes kept on the repository's preferences, turned into a
 * Flow by asFlow. Each emission goes to BrowserStateSink, which writes the successful ones into
 * pendingFlow.
 */
package app.syraro.impl

import androidx.lifecycle.asFlow
import app.error.ProvisionStatus
import app.result.Outcome
import logging.Logger2
import vt0.FlowCollector

class BrowserStateCollector(
    private val sdk: FeatureStatusRepository,
) {
    suspend fun collect() {
        sdk.preferences.discoveryUrlRetriever.asFlow().c(BrowserStateSink(sdk))
    }

    class BrowserStateSink(
        private val sdk: FeatureStatusRepository,
    ) : FlowCollector<Outcome<ProvisionStatus>> {
        override suspend fun emit(value: Outcome<ProvisionStatus>) = handleState(value)

        private suspend fun handleState(result: Outcome<ProvisionStatus>) {
            // A Success has its data mapped by mapToFeatureState and stored in pendingFlow. Every
            // other outcome is only logged, so pendingFlow keeps its last state.
            when (result) {
                is Outcome.Success -> {
                    sdk.pendingFlow.setValue(FeatureStatusRepository.mapToFeatureState(result.data))
                }

                else -> Logger2.d("E", "SyraRoSdkImpl", "Unimplemented result from feature state usecase $result")
            }
        }
    }
}
