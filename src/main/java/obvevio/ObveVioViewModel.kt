/*
 * Holds the state for the pager screen: LiveData for loading, pager enablement, user enablement
 * and the selected tab, plus a StateFlow of NoNetworkUiState. Network callbacks from the base
 * class toggle the offline banner in that flow. fetchUserState asks the repository whether the
 * vault is unlocked and feeds the answer into isUserEnabled.
 */
package obvevio

import androidx.lifecycle.MutableLiveData
import app.evrato.AlteFenHelper
import app.evrato.VaultUnlockedResult
import app.nonetwork.NoNetworkUiState
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import account2.AccountSettingsProvider
import app.analytics8.ElementAnalyticsLogger
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler

class ObveVioViewModel constructor(
  userRepository: AlteFenHelper,
  private val networkConnectivityObserver: NetworkMonitor,
  private val userStateSource: AccountSettingsProvider,
  private val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
  private val mainThreadScheduler: Scheduler,
  private val backgroundScheduler: Scheduler,
  private val dispatcher: CoroutineDispatcher
) : BaseViewModel(networkConnectivityObserver) {

  val userRepository: AlteFenHelper = userRepository
  val isLoading: MutableLiveData<Boolean> = MutableLiveData()
  val isPagerEnabled: MutableLiveData<Boolean> = MutableLiveData()
  val isUserEnabled: MutableLiveData<Boolean> = MutableLiveData()
  val selectedTab: MutableLiveData<Int> = MutableLiveData()

  /**
   * Both dialogs and the banner start hidden. The network callbacks change only showNetworkBanner,
   * through copy.
   */
  private val mutableUiState = MutableStateFlow(
    NoNetworkUiState(
      isPasswordDialogShowing = false,
      isPasswordLinkDialogShowing = false,
      showNetworkBanner = false
    )
  )
  val uiState: StateFlow<NoNetworkUiState> = mutableUiState.asStateFlow()

  /**
   * Seeded from connectivity at construction, so when the device is already online the first
   * onNetworkAvailable is ignored. After onNetworkUnavailable resets it, the next available
   * callback clears the banner once.
   */
  private var isStarted: Boolean = networkConnectivityObserver.isConnected()

  override fun onNetworkAvailable() {
    if (isStarted) return

    isStarted = true
    mutableUiState.value = mutableUiState.value.copy(showNetworkBanner = false)
  }

  override fun onNetworkUnavailable() {
    isStarted = false
    mutableUiState.value = mutableUiState.value.copy(showNetworkBanner = true)
  }

  /**
   * Success passes its unlocked flag to isUserEnabled and Error passes false. Any other result
   * leaves isUserEnabled as it was.
   */
  suspend fun fetchUserState() {
    userRepository.isVaultUnlocked().let { result ->
      if (result is VaultUnlockedResult.Success) {
        isUserEnabled.i(result.isVaultUnlocked)
      } else if (result is VaultUnlockedResult.Error) {
        isUserEnabled.i(false)
      }
    }
  }

  companion object {
    private val logger: Logger = LoggerFactory.getLogger(Companion::class.java.name)
  }
}
