/*
 * Turns provisioning outcomes from the repository's state flow into the repository's featureState,
 * logging each state it sets. Outcomes that are not Success leave featureState unchanged and only
 * log an error.
 */
package app.mapper

import app.account4.StateProvider.InitializationState
import app.error.ProvisionStatus
import logging.Logger2 as Logger
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

class FeatureStateUpdater(
    private val owner: SocialMediaMonitoringRepository,
) : FlowCollector<Outcome<ProvisionStatus>> {
    override suspend fun emit(value: Outcome<ProvisionStatus>) {
        if (value is Outcome.Success) {
            // The when has no else branch, so a new ProvisionStatus constant won't compile until
            // it is mapped here; for example, Success(NOT_AVAILABLE) sets NotLicensed, the same as
            // AVAILABLE.
            owner.featureState.value = when (value.data) {
                ProvisionStatus.ACTIVE -> InitializationState.Active
                ProvisionStatus.AVAILABLE, ProvisionStatus.NOT_AVAILABLE -> InitializationState.NotLicensed
                ProvisionStatus.PROVISIONED -> InitializationState.NotInitialized
                ProvisionStatus.ENABLED -> InitializationState.Initialized
            }.also {
                Logger.log("D", "SocialMediaMonitoringSdkImpl", "SMM feature state: $it.")
            }
        } else Logger.log("E", "SocialMediaMonitoringSdkImpl", "Unimplemented result from feature state use case $value")
    }
}
