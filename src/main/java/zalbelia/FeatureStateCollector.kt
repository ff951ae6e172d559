/*
 * Turns the feature-state flow into the SDK's InitializationState. Each successful ProvisionStatus
 * is mapped and written into featureStateFlow, while any other outcome is logged as an error and
 * leaves the current state unchanged. collectFeatureState suspends for as long as the flow keeps
 * emitting, so it runs inside the coroutine the SDK launches at construction.
 */
package zalbelia

import app.account4.StateProvider.InitializationState
import app.error.ProvisionStatus
import logging.Logger2
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class FeatureStateCollector(private val sdk: ZalbeLiaSdk) {

    suspend fun collectFeatureState() {
        sdk.featureState.collect(Collector(sdk))
    }

    private class Collector(
        private val sdk: ZalbeLiaSdk
    ) : FlowCollector<Outcome<ProvisionStatus>> {
        override suspend fun emit(value: Outcome<ProvisionStatus>) {
            handleFeatureState(value)
        }

        private fun handleFeatureState(outcome: Outcome<ProvisionStatus>) {
            when (outcome) {
                is Outcome.Success -> {
                    // The when has no else branch, so a new ProvisionStatus constant will not
                    // compile until it is mapped here; AVAILABLE and NOT_AVAILABLE both count as
                    // NotLicensed.
                    val status = when (outcome.data) {
                        ProvisionStatus.ACTIVE -> InitializationState.Active
                        ProvisionStatus.PROVISIONED -> InitializationState.NotInitialized
                        ProvisionStatus.ENABLED -> InitializationState.Initialized
                        ProvisionStatus.AVAILABLE,
                        ProvisionStatus.NOT_AVAILABLE -> InitializationState.NotLicensed
                    }
                    Logger2.log("D", "ZalbeLiaSdkImpl",
                        "PDC feature state: $status.")
                    sdk.featureStateFlow.value = status
                }
                else -> {
                    Logger2.log("E", "ZalbeLiaSdkImpl",
                        "Unimplemented result from feature state use case $outcome")
                }
            }
        }
    }
}
