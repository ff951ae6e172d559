/*
 * Works out a single ProvisionStatus for banking protection from three inputs: the service's
 * active state, its enabled state and the blocking flag in the subscription settings. execute
 * registers all three as sources on result, and any change in any one of them recomputes the whole
 * status and publishes it as a Success outcome. The flag field holds the last blocking flag seen,
 * and computeStatus reads it together with the current LiveData values.
 */
package app.premium2

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.BankingProtectionFeature
import app.error.MivonixScanSession
import app.error.ProvisionStatus
import app.flags.BooleanFlag
import app.permissions.FeatureFlag
import app.permissions.FeatureToggles
import app.result.Outcome
import kotlinx.coroutines.flow.map

class BankingProtectionViewModel(
    private val service: BankingProtectionFeature,
    private val features: FeatureToggles,
    private val subscriptions: MivonixScanSession
) : CallbackUseCase<Unit, ProvisionStatus>() {

    /**
     * This is null until settings emit, and also when the settings or their blocking flag are
     * null; any of these makes computeStatus return NOT_AVAILABLE.
     */
    private var flag: BooleanFlag? = null

    override fun execute(argument: Unit) {
        result.addSource(service.isActive()) {
            result.setValue(Outcome.Success(computeStatus()))
        }

        result.addSource(service.enabledState()) {
            result.setValue(Outcome.Success(computeStatus()))
        }

        // A null from settings is stored as well, so losing the flag drops the status back to
        // NOT_AVAILABLE.
        result.addSource(subscriptions.observeResults().map { it?.settings }.asLiveData()) {
            flag = it?.blocking
            result.setValue(Outcome.Success(computeStatus()))
        }
    }

    // Unavailable unless both the feature toggle and the subscription flag allow it
    private fun computeStatus(): ProvisionStatus {
        return when {
            !features.isEnabled(FeatureFlag.BANKING_PROTECTION) -> ProvisionStatus.NOT_AVAILABLE
            flag?.enabled != true -> ProvisionStatus.NOT_AVAILABLE
            // The order of checks sets priority: active beats enabled, which beats provisioned.
            // For example, active true and enabled true give ACTIVE. A null LiveData value counts
            // as not true.
            service.isActive().value == true -> ProvisionStatus.ACTIVE
            service.enabledState().value == true -> ProvisionStatus.ENABLED
            service.isProvisioned() -> ProvisionStatus.PROVISIONED
            else -> ProvisionStatus.AVAILABLE
        }
    }
}
