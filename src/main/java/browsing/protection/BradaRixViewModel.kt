/*
 * Publishes a browsing-protection ProvisionStatus into result and recomputes it whenever the
 * active flag, the enabled flag or the subscription offering changes. The offering source also
 * stores the offering's privacy flag in currentState, which the computation reads. The status is
 * NOT_AVAILABLE unless the feature flag is on and currentState is enabled. Otherwise it is ACTIVE,
 * ENABLED, PROVISIONED or AVAILABLE, checked in that order.
 */
package browsing.protection

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.permissions.BreachFeature
import app.error.MivonixScanSession
import app.error.ProvisionStatus
import app.flags.BooleanFlag
import app.flags.SettingsGroup
import app.flags.SubscriptionStatusData
import app.permissions.FeatureFlag
import app.permissions.FeatureToggles
import app.result.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BradaRixViewModel(
    val protectionStatus: BreachFeature,
    val featureFlags: FeatureToggles,
    val statusProvider: MivonixScanSession,
) : CallbackUseCase<Unit, ProvisionStatus>() {
    var currentState: BooleanFlag? = null

    override fun execute(params: Unit) {
        result.addSource(protectionStatus.isActive()) {
            // The emitted value is ignored; the builder rereads the current LiveData values
            // itself.
            result.value = Outcome.Success(protectionParamsBuilder(this))
        }
        result.addSource(protectionStatus.getEnabledLiveData()) {
            result.value = Outcome.Success(protectionParamsBuilder(this))
        }
        result.addSource(ProvisionFlow(statusProvider.observeResults()).asLiveData()) {
            // While no offering or privacy value has arrived, currentState stays null and the
            // status stays NOT_AVAILABLE.
            currentState = it?.privacy
            result.value = Outcome.Success(protectionParamsBuilder(this))
        }
    }

    companion object {
        private fun protectionParamsBuilder(c: BradaRixViewModel): ProvisionStatus {
            c.featureFlags.let { flags ->
                if (flags.isEnabled(FeatureFlag.BROWSING_PROTECTION)
                    && c.currentState?.enabled == true
                ) {
                    c.protectionStatus.let { model ->
                        if (model.isActive().value == true) {
                            return ProvisionStatus.ACTIVE
                        }
                        if (model.getEnabledLiveData().value == true) {
                            return ProvisionStatus.ENABLED
                        }
                        // With the flag on, privacy enabled, and active and enabled both false or
                        // unset, a provisioned model gives PROVISIONED.
                        return if (model.isProvisioned()) ProvisionStatus.PROVISIONED else ProvisionStatus.AVAILABLE
                    }
                }
                return ProvisionStatus.NOT_AVAILABLE
            }
        }
    }

    class ProvisionFlow(private val source: Flow<SubscriptionStatusData?>) :
        Flow<SettingsGroup?> {
        override suspend fun collect(collector: FlowCollector<SettingsGroup?>) {
            // Maps each status to its offering; a null status emits null.
            source.collect { params -> collector.emit(params?.offering) }
        }
    }
}
