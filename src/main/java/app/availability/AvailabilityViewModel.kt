/*
 * Combines three observed sources into one availability status: whether the device is active,
 * whether it is enabled, and the latest scan-session settings. execute registers all three on
 * result. Each emission recomputes the status from current values and posts it as a Success. The
 * settings source also stores its flag in lastStatus before recomputing.
 */
package app.availability

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.MivonixScanSession
import app.error.ProvisionStatus
import app.flags.BooleanFlag
import app.permissions.BreachFeature
import app.permissions.FeatureToggles
import app.result.Outcome
import kotlinx.coroutines.flow.map

class AvailabilityViewModel(
    private val deviceManager: BreachFeature,
    private val capabilities: FeatureToggles,
    private val repository: MivonixScanSession,
) : CallbackUseCase<Unit, ProvisionStatus>() {
    /**
     * Holds the sending flag from the newest settings emission. It stays null until the flow
     * emits, and it is null again whenever the emission or its offering is null, which forces
     * NOT_AVAILABLE.
     */
    private var lastStatus = null as BooleanFlag?

    override fun execute(input: Unit) {
        // The active and enabled sources ignore their emitted value. computeAvailability rereads
        // both through deviceManager, so precedence is decided in one place.
        result.addSource(deviceManager.isActive()) {
            result.value = Outcome.Success(
                computeAvailability(this)
            )
        }
        result.addSource(deviceManager.isEnabled()) {
            result.value = Outcome.Success(
                computeAvailability(this)
            )
        }
        val settingsFlow = repository.observeResults().map { it?.offering }.asLiveData()
        result.addSource(settingsFlow) {
            // This is stored before recomputing so the new status reflects the flag just emitted.
            lastStatus = it?.sending
            result.value = Outcome.Success(
                computeAvailability(this)
            )
        }
    }

    companion object {
        private fun computeAvailability(source: AvailabilityViewModel): ProvisionStatus {
            // Only available when supported and enabled by the latest settings
            if (source.capabilities.isSupported()) {
                val status = source.lastStatus
                if (status != null && status.enabled) {
                    // Precedence example: active true gives ACTIVE even if enabled is true. With
                    // active false or not yet set and enabled true, the result is ENABLED. If
                    // neither is true, PROVISIONED applies when provisioned, and otherwise
                    // AVAILABLE.
                    return when {
                        source.deviceManager.isActive().value == true -> ProvisionStatus.ACTIVE
                        source.deviceManager.isEnabled().value == true -> ProvisionStatus.ENABLED
                        source.deviceManager.isProvisioned() -> ProvisionStatus.PROVISIONED
                        else -> ProvisionStatus.AVAILABLE
                    }
                }
            }
            return ProvisionStatus.NOT_AVAILABLE
        }
    }
}
