/*
 * Publishes a provisioning status into results and recomputes it whenever either live state from
 * the interactor or the provider's offering emits. Every source callback calls computeState, which
 * reads the interactor's current LiveData values at that moment. The provider callback first
 * stores the offering's monitoring flag in lastState, which gates every status above
 * NOT_AVAILABLE.
 */
package settings.vault

import androidx.lifecycle.asLiveData
import app.permissions.BreachFeature
import app.permissions.FeatureToggles
import app.flags.BooleanFlag
import kotlinx.coroutines.flow.map
import provisioning.CallLogAllStateProvider
import app.error.ProvisionStatus
import app.result.Outcome
import app.cache3.CallbackUseCase

class AlteFenViewModel(
    private val interactor: BreachFeature,
    private val capabilities: FeatureToggles,
    private val provider: CallLogAllStateProvider
) : CallbackUseCase<Unit, ProvisionStatus>() {

    /**
     * This stays null until the provider first emits, so computeState returns NOT_AVAILABLE until
     * then.
     */
    private var lastState: BooleanFlag? = null

    override fun execute(params: Unit) {
        results.addSource(interactor.isActive()) {
            results.setValue(Outcome.Success(computeState(this)))
        }
        results.addSource(interactor.isEnabled()) {
            results.setValue(Outcome.Success(computeState(this)))
        }

        results.addSource(provider.statusFlow().map { provisioningData ->
            provisioningData?.offering
        }.asLiveData()) { group ->
            lastState = group?.monitoring
            results.setValue(Outcome.Success(computeState(this)))
        }
    }

    companion object {
        // The feature is only offered when it is available and monitoring is on;
        // then the interactor's live states decide how far it has progressed.
        fun computeState(viewModel: AlteFenViewModel): ProvisionStatus {
            return if (viewModel.capabilities.isAlteFenAvailable() && viewModel.lastState?.enabled == true) {
                with(viewModel.interactor) {
                    // The checks run in priority order, so if both live states are true the result
                    // is ACTIVE, not ENABLED.
                    when {
                        isActive().value == true -> ProvisionStatus.ACTIVE
                        isEnabled().value == true -> ProvisionStatus.ENABLED
                        isProvisioned() -> ProvisionStatus.PROVISIONED
                        else -> ProvisionStatus.AVAILABLE
                    }
                }
            } else {
                ProvisionStatus.NOT_AVAILABLE
            }
        }
    }
}
