/*
 * Publishes a ProvisionStatus into result whenever the repository's active or enabled state emits,
 * or the scan session's offering emits. Each handler recomputes the whole status from the latest
 * values.
 */
package vpn.status

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.MivonixScanSession
import app.error.ProvisionStatus
import app.flags.BooleanFlag
import app.permissions.BreachFeature
import app.permissions.FeatureToggles
import app.result.Outcome
import kotlinx.coroutines.flow.map

class VpnStatusViewModel(
    private val vpnRepository: BreachFeature,
    private val featureFlags: FeatureToggles,
    private val statusFlow: MivonixScanSession
) : CallbackUseCase<ProvisionStatus, Unit>() {
    private var connectionInfo: BooleanFlag? = null

    override fun execute(arg: Unit) {
        result.addSource(vpnRepository.isActive()) {
            result.setValue(
                Outcome.Success(
                    computeStatus()
                )
            )
        }
        result.addSource(vpnRepository.isEnabled()) {
            result.setValue(
                Outcome.Success(
                    computeStatus()
                )
            )
        }
        // A null result or offering maps to a null connectionInfo, which makes computeStatus
        // return NOT_AVAILABLE.
        result.addSource(statusFlow.observeResults().map { it?.offering }.asLiveData()) { config ->
            connectionInfo = config?.let { it.vpnFlag }
            result.setValue(Outcome.Success(computeStatus()))
        }
    }

    private fun computeStatus(): ProvisionStatus {
        // Checks run in priority order ACTIVE, ENABLED, PROVISIONED, AVAILABLE. For example, with
        // the feature on, the offering's flag enabled, isActive false and isEnabled true, the
        // result is ENABLED. A LiveData with no value yet counts as false.
        if (featureFlags.isVpnFeatureEnabled() && connectionInfo?.enabled == true) {
            if (vpnRepository.isActive().value == true) {
                return ProvisionStatus.ACTIVE
            }
            if (vpnRepository.isEnabled().value == true) {
                return ProvisionStatus.ENABLED
            }
            if (vpnRepository.isProvisioned()) {
                return ProvisionStatus.PROVISIONED
            }
            return ProvisionStatus.AVAILABLE
        } else {
            return ProvisionStatus.NOT_AVAILABLE
        }
    }
}
