/*
 * Passes each provisioning outcome from the repository's eventFlow to ProductStateSink. The flow
 * is used directly, with no LiveData conversion, and the sink maps successful outcomes into
 * checkFlow.
 */
package app.syraro.impl

import app.error.ProvisionStatus
import app.result.Outcome
import logging.Logger2
import vt0.FlowCollector

class ProductStateCollector(
    private val sdk: FeatureStatusRepository,
) {
    suspend fun collect() {
        sdk.eventFlow.c(ProductStateSink(sdk))
    }

    class ProductStateSink(
        private val sdk: FeatureStatusRepository,
    ) : FlowCollector<Outcome<ProvisionStatus>> {
        override suspend fun emit(value: Outcome<ProvisionStatus>) = handleState(value)

        private suspend fun handleState(result: Outcome<ProvisionStatus>) {
            // A Success has its data mapped by mapToFeatureState and stored in checkFlow. Other
            // outcomes are only logged and leave checkFlow unchanged.
            when (result) {
                is Outcome.Success -> {
                    sdk.checkFlow.setValue(FeatureStatusRepository.mapToFeatureState(result.data))
                }

                else -> Logger2.d("E", "SyraRoSdkImpl", "Unimplemented result from feature state usecase $result")
            }
        }
    }
}
