/*
 * Combines a feature toggle, a general settings flag from a results flow and two LiveData states
 * into one ProvisionStatus, published through the inherited result. execute registers three
 * sources. Each observer recomputes the whole status instead of using its own argument, so every
 * emission reflects the latest of all inputs; only the settings observer keeps its value, caching
 * the flag first.
 */
package ui.accounts

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.MivonixScanSession
import app.error.ProvisionStatus
import app.errors4.CallLogAllStateProvider
import app.flags.BooleanFlag
import app.flags.SettingsGroup
import app.permissions.FeatureToggles
import app.result.Outcome
import kotlinx.coroutines.flow.map

class AccountItemViewModel(
  private val accountSource: CallLogAllStateProvider,
  private val sessionState: FeatureToggles,
  private val accountProvider: MivonixScanSession
) : CallbackUseCase<Unit, Unit>() {

  /**
   * Null until the first settings emission, which keeps the status NOT_AVAILABLE.
   */
  private var streamedAccount: BooleanFlag? = null

  private fun resolveState(): ProvisionStatus {
    // Checks run in priority order: active wins over enabled, and enabled wins over provisioned. A
    // null LiveData value counts as false.
    return if (sessionState.isEnabled() && streamedAccount?.enabled == true) {
      if (accountSource.isActive().value == true) {
        ProvisionStatus.ACTIVE
      } else if (accountSource.enabledState().value == true) {
        ProvisionStatus.ENABLED
      } else if (accountSource.isProvisioned()) {
        ProvisionStatus.PROVISIONED
      } else {
        ProvisionStatus.AVAILABLE
      }
    } else {
      ProvisionStatus.NOT_AVAILABLE
    }
  }

  override fun execute(params: Unit) {
    result.addSource(accountSource.isActive(), ActiveStateObserver())
    result.addSource(accountSource.enabledState(), EnabledStateObserver())
    val flowAsLiveData = accountProvider.observeResults().map { it?.settings }.asLiveData()
    result.addSource(flowAsLiveData, AccountSelectionObserver())
  }

  inner class ActiveStateObserver : (Boolean?) -> Unit {
    override operator fun invoke(value: Boolean?) {
      result.value = Outcome.Success(resolveState())
    }
  }

  inner class EnabledStateObserver : (Boolean?) -> Unit {
    override operator fun invoke(value: Boolean?) {
      result.value = Outcome.Success(resolveState())
    }
  }

  inner class AccountSelectionObserver : (SettingsGroup?) -> Unit {
    override operator fun invoke(value: SettingsGroup?) {
      // Stores the flag before recomputing so resolveState sees the new value.
      streamedAccount = value?.general
      result.value = Outcome.Success(resolveState())
    }
  }
}
