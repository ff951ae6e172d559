/*
 * Publishes a provision status for the feature through the inherited result, recomputing it
 * whenever any of three sources emits. execute registers the attribution state, the breach news
 * live data and the scan session's offering stream on result. Each source callback wraps a fresh
 * computeStatus value in Outcome.Success. The scan callback also stores the offering's feature
 * flag in productFound, which computeStatus reads.
 */
package app.status

import androidx.lifecycle.asLiveData
import app.breachnews.BreachNewsFeatureManager
import app.cache3.CallbackUseCase
import app.error.MivonixScanSession
import app.error.ProvisionStatus
import app.flags.BooleanFlag
import app.permissions.FeatureToggles
import app.result.Outcome
import kotlinx.coroutines.flow.map

/**
 * Publishes the [ProvisionStatus] of the feature, recomputed whenever one of its sources changes:
 * - Toggle off, no flag or flag disabled → [ProvisionStatus.NOT_AVAILABLE]
 * - Attribution state is true → [ProvisionStatus.ACTIVE]
 * - Breach news live data is true → [ProvisionStatus.ENABLED]
 * - Breach news marked active → [ProvisionStatus.PROVISIONED]
 * - Otherwise → [ProvisionStatus.AVAILABLE]
 */
internal class AvailabilityViewModel(
    private val breachNewsFeatureManager: BreachNewsFeatureManager,
    private val bouncerAccessFlag: FeatureToggles,
    private val mivonixScanSession: MivonixScanSession,
) : CallbackUseCase<Unit, ProvisionStatus>() {

    /**
     * Only the scan-session callback writes this. While it is null, every status is NOT_AVAILABLE,
     * including those emitted by the other two sources before the first scan result.
     */
    private var productFound: BooleanFlag? = null

    private fun computeStatus(): ProvisionStatus {
        if (!bouncerAccessFlag.isEnabled()) return ProvisionStatus.NOT_AVAILABLE

        val product = productFound ?: return ProvisionStatus.NOT_AVAILABLE
        if (!product.enabled) return ProvisionStatus.NOT_AVAILABLE

        // Branch order sets precedence: with attribution and live data both true the result is
        // ACTIVE, not ENABLED. A null LiveData value counts as not true.
        return when {
            breachNewsFeatureManager.attributionState.value == true -> ProvisionStatus.ACTIVE
            breachNewsFeatureManager.breachNewsLiveData.value == true -> ProvisionStatus.ENABLED
            breachNewsFeatureManager.breachNewsActive -> ProvisionStatus.PROVISIONED
            else -> ProvisionStatus.AVAILABLE
        }
    }

    override fun execute(arg: Unit) {
        result.addSource(breachNewsFeatureManager.attributionState) {
            result.value = Outcome.Success(computeStatus())
        }

        result.addSource(breachNewsFeatureManager.breachNewsLiveData) {
            result.value = Outcome.Success(computeStatus())
        }

        // The flag is stored before recomputing so that this emission's status uses it. A null
        // result or offering clears it back to null.
        result.addSource(mivonixScanSession.observeResults().map { it?.offering }.asLiveData()) { group ->
            this.productFound = group?.featureFlag

            result.value = Outcome.Success(computeStatus())
        }
    }
}
