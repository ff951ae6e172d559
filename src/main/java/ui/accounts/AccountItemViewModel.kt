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
) : CallbackUseCase<Unit>() {

  private var streamedAccount: BooleanFlag? = null

  /**
   * Checks run in priority order: active beats enabled, enabled beats provisioned. Anything but
   * NOT_AVAILABLE needs the toggle on and a streamed flag that is enabled, so a null flag (before
   * the first emission) yields NOT_AVAILABLE.
   */
  private fun resolveState(): ProvisionStatus {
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

  override fun onStart(params: Unit) {
    state.addSource(accountSource.isActive(), ActiveStateObserver())
    state.addSource(accountSource.enabledState(), EnabledStateObserver())
    // A null result maps to null settings, which clears streamedAccount.
    val flowAsLiveData = accountProvider.observeResults().map { it?.settings }.asLiveData()
    state.addSource(flowAsLiveData, AccountSelectionObserver())
  }

  /**
   * The passed value is ignored; resolveState re-reads every current source value.
   */
  inner class ActiveStateObserver : (Boolean?) -> Unit {
    override operator fun invoke(value: Boolean?) {
      state.value = Outcome.Success(resolveState())
    }
  }

  inner class EnabledStateObserver : (Boolean?) -> Unit {
    override operator fun invoke(value: Boolean?) {
      state.value = Outcome.Success(resolveState())
    }
  }

  inner class AccountSelectionObserver : (SettingsGroup?) -> Unit {
    override operator fun invoke(value: SettingsGroup?) {
      // Assign before resolving, because resolveState reads this field.
      streamedAccount = value?.general
      state.value = Outcome.Success(resolveState())
    }
  }
}
