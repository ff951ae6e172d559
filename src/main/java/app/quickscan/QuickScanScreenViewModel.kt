/*
 * View model for the quick-scan intro screen; it holds the UI state flow and decides where to
 * navigate next. navigateToNextScreen turns progress on, then on the injected dispatcher checks
 * master key setup and biometric registration and sends an UnlockNavigationState event through the
 * base class. Permission results are forwarded to the requester before navigating. Network updates
 * rebuild the state while keeping the current progress flag.
 */
package app.quickscan

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.network.viewmodel.BaseViewModel
import app.biometric.BiometricRegistrationChecker
import app.clicks.QuickScanIntroPageClickEvent
import app.kpi.PermissionChangedKpiEvent
import com.peltara.shaded.slf4j.LoggerFactory as LogUtils
import app.masterkey.MasterKeySetupChecker
import app.network.NetworkConnectivityObserver
import app.notifications.NotificationPermissionPolicy
import app.notifications.NotificationPermissionPolicyImpl
import app.permissions.PermissionRequester
import app.scan.ScanController
import app.screenviews.QuickScanIntroScreenViewEvent
import app.tracking.ScreenTracker
import app.tracking.ScreenTrackerImpl
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rx.Scheduler

class QuickScanScreenViewModel(
    val context: Application,
    val featureFlags: ScanController,
    scanPermissionPolicy: NotificationPermissionPolicyImpl,
    private val vpnConfigCheck: MasterKeySetupChecker,
    private val vpnSettingsGate: BiometricRegistrationChecker,
    private val permissionRequester: PermissionRequester,
    private val kpiEventPermissionChanged: PermissionChangedKpiEvent,
    screenTracker: ScreenTrackerImpl,
    private val quickScanIntroPageClickEvent: QuickScanIntroPageClickEvent,
    private val quickScanIntroScreenViewEvent: QuickScanIntroScreenViewEvent,
    private val networkConnectivityObserver: NetworkConnectivityObserver,
    scheduler: rx.Scheduler,
    dispatcher: yt0.b_2,
) : BaseViewModel<UnlockNavigationState>(
    networkConnectivityObserver
) {

    /**
     * Public because ManualScanTrigger reads it; the concrete implementation passed in is stored
     * under the interface type.
     */
    val scanPermissionPolicy: NotificationPermissionPolicy = scanPermissionPolicy

    private val screenTracker: ScreenTracker = screenTracker

    private val scheduler: Scheduler = scheduler

    /**
     * navigateToNextScreen launches its coroutine on this dispatcher instead of the scope's
     * default main dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = dispatcher

    val logger: Logger = LogUtils.getLogger(QuickScanScreenViewModel::class.java)

    /**
     * Starts offline with no progress; in this class only navigateToNextScreen and
     * setNetworkAvailable write it.
     */
    private val uiState = MutableStateFlow(
        QuickScanScreenUiState(isNetworkConnected = false, showProgress = false)
    )

    val uiStateFlow: StateFlow<QuickScanScreenUiState> = uiState.asStateFlow()

    fun navigateToNextScreen() {
        // Progress is set before the launch, so the UI shows it while the checks run.
        uiState.update { it.copy(showProgress = true) }
        viewModelScope.launch(dispatcher) {
            // Without master key setup an Idle event is sent instead of the vault navigation.
            if (!vpnConfigCheck.isMasterKeySetupDone()) {
                sendEvent(UnlockNavigationState.Idle)
            } else {
                // The biometric result only decides the flag carried by the navigation event;
                // navigation happens either way.
                val isBiometricRegistered = vpnSettingsGate.checkBiometricRegistered()
                sendEvent(
                    UnlockNavigationState.NavigateToUnlockVault(isBiometricRegistered)
                )
            }
        }
    }

    fun onRequestPermissionsResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The requester sees the result first, before any navigation starts.
        permissionRequester.onRequestPermissionsResult(
            permissions, grantResults
        )
        if (grantResults.isNotEmpty()) {
            val grantResult = grantResults[0]
        }
        // Runs whatever the grant results are, including when the array is empty.
        navigateToNextScreen()
    }

    fun setNetworkAvailable(isAvailable: Boolean) {
        val currentProgress = uiState.value.showProgress
        // Reads and then writes the value, carrying the progress flag over from the current state;
        // for example, an online update while progress is true gives (true, true).
        uiState.value = QuickScanScreenUiState(isAvailable, currentProgress)
    }
}
