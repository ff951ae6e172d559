/*
 * Publishes a provisioning status into the result inherited from CallbackUseCase. The status is
 * rebuilt from three inputs: activation's isActive and isEnabled LiveData, and the account results
 * flow. execute registers all three as sources, and each emission recomputes the whole status and
 * sets it as Outcome.Success. The account source also saves the latest BooleanFlag in status,
 * which computeStatus checks first. AccountFlow reduces each account item to its offering so the
 * flow can feed that source.
 */
package alravio.activation.status

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.permissions.BreachFeature
import app.error.MivonixScanSession
import app.error.ProvisionStatus
import app.flags.BooleanFlag
import app.flags.SettingsGroup
import app.flags.SubscriptionStatusData
import app.permissions.FeatureToggles
import app.result.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivationStatusViewModel(
  private val activation: BreachFeature,
  private val registrationResults: FeatureToggles,
  private val accountRepository: MivonixScanSession,
) : CallbackUseCase<Unit, ProvisionStatus>() {

  /**
   * Checks in a fixed priority order: NOT_AVAILABLE unless the saved flag is enabled, then ACTIVE,
   * ENABLED, PROVISIONED, else AVAILABLE; a null LiveData value counts as false, so flag enabled,
   * isActive null and isEnabled true gives ENABLED.
   */
  private fun computeStatus(): ProvisionStatus {
    val interfaceOptions = status
    val isSuccess = interfaceOptions?.enabled == true

    if (!isSuccess) {
      return ProvisionStatus.NOT_AVAILABLE
    }

    val isActive = activation.isActive().value == true
    if (isActive) {
      return ProvisionStatus.ACTIVE
    }
    val isEnabled = activation.isEnabled().value == true
    if (isEnabled) {
      return ProvisionStatus.ENABLED
    }
    val isProvisioned = activation.isProvisioned()
    if (isProvisioned) {
      return ProvisionStatus.PROVISIONED
    }
    return ProvisionStatus.AVAILABLE
  }

  /**
   * Null until the account source first emits, so any earlier recomputation yields NOT_AVAILABLE.
   */
  private var status: BooleanFlag? = null

  /**
   * Each callback ignores its own value and recomputes from the current state of all inputs.
   */
  override fun execute(params: Unit) {
    result.addSource(activation.isActive()) { result ->
      this.result.setValue(Outcome.Success(computeStatus()))
    }
    result.addSource(activation.isEnabled()) { result ->
      this.result.setValue(Outcome.Success(computeStatus()))
    }
    result.addSource(AccountFlow(accountRepository.observeResults()).asLiveData()) { interfaceOptions ->
      status = interfaceOptions?.interfaceOptions
      this.result.setValue(Outcome.Success(computeStatus()))
    }
  }
}

/**
 * Emits each item's offering, so a null item and a null offering both arrive downstream as null.
 */
class AccountFlow(private val source: Flow<SubscriptionStatusData>) : Flow<SettingsGroup?> {
  override suspend fun collect(collector: FlowCollector<SettingsGroup?>) {
    source.collect(AccountFlowCollector(collector))
  }

  private class AccountFlowCollector(private val collector: FlowCollector<SettingsGroup?>) :
    FlowCollector<SubscriptionStatusData?> {
    override suspend fun emit(value: SubscriptionStatusData?) {
      collector.emit(value?.offering)
    }
  }
}
