package app.flow

import app.analytics.events3.CaUserLoginScreenViewEvent
import app.calls.filter.PhoneNumberFormatter
import app.network.viewmodel.BaseViewModel
import app.util.NetworkMonitor
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.Scheduler

/**
 * The phone (CTN) entry screen's view model: holds the screen state that the field's handlers
 * change, asks the carrier whether the entered number may be used (ContinueButtonHandler), keeps
 * the token that the carrier hands back and sends the screen on to the PIN step (NavigateNext) or
 * back (Dismiss).
 */
class CaUserLoginViewModel(
    val phoneNumberInteractor: PhoneNumberFormatter,
    val notificationService: CarrierNumberAuthenticator,
    val authTokenProvider: AuthTokenHolder,
    val analyticsTracker: CaUserLoginScreenViewEvent,
    val observeScheduler: Scheduler,
    val workScheduler: Scheduler,
    networkMonitor: NetworkMonitor? = null,
) : BaseViewModel<OnboardingAction>(networkMonitor) {
    private val logger: Logger = LoggerFactory.getLogger(CaUserLoginViewModel::class.java)

    val mutableState = MutableStateFlow(AuthenticationScreenUiState())
    val state: StateFlow<AuthenticationScreenUiState> = mutableState.asStateFlow()

    /** The screen's one-time events (the shared events of the base view model). */
    val eventFlow: SharedFlow<OnboardingAction> get() = sharedEvents

    fun trackAuthRequest() {
        logger.info("Prov-Auth number authentication requested")
        mutableState.value = mutableState.value.copy(showProgress = true, error = null)
    }

    fun trackAuthResponse(phoneNumber: String) {
        logger.info("Prov-Auth number authentication answered for a number of ${phoneNumber.length} digits")
    }

    fun trackNumberVerifiedFreeEligible() {
        logger.info("Prov-Auth number verified: free plan eligible")
    }

    fun trackNumberVerifiedPaidEligible() {
        logger.info("Prov-Auth number verified: paid plan eligible")
    }

    fun trackAuthFailure() {
        logger.info("Prov-Auth number authentication failed")
    }

    fun trackAccountNotFound() {
        logger.info("Prov-Auth number authentication: no account for the number")
    }

    /** A number that may use the free plan goes on to the PIN step. */
    fun onFreeEligible(phoneNumber: String) {
        navigateNext(phoneNumber)
    }

    /** A number on a paid plan goes on to the PIN step. */
    fun onPaidEligible(phoneNumber: String) {
        navigateNext(phoneNumber)
    }

    /** The carrier does not know the number as one of its lines: the SIM issue dialog is shown. */
    fun onNumberVerificationFailed() {
        mutableState.value = mutableState.value.copy(showProgress = false, showSimIssueDialog = true)
    }

    /** The carrier's answer could not be read: shown as a failed verification. */
    fun onNumberVerificationContentError() {
        onNumberVerificationFailed()
    }

    fun onNetworkError() {
        setError(ErrorDialogModel.NetworkConnectionRequired)
    }

    fun setError(error: ErrorDialogModel) {
        mutableState.value = mutableState.value.copy(showProgress = false, error = error)
    }

    fun onBackButtonClick() {
        sendEvent(OnboardingAction.Dismiss)
    }

    private fun navigateNext(phoneNumber: String) {
        mutableState.value = mutableState.value.copy(showProgress = false)
        sendEvent(OnboardingAction.NavigateNext(phoneNumber))
    }
}
