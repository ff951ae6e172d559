/*
 * Turns registration callbacks into screen state and one-time session events. Each callback either
 * copies the current VerificationScreenUiState with a few fields changed and writes it to uiState,
 * or sends a SessionState through the base view model's shared events. Progress is shown in
 * onStart and cleared in onCancel, onData and onResult. Failures are mapped to an
 * ErrorDialogModel, and the outcome of each verify attempt is recorded with the analytics
 * trackers. A successful verification either hands off to the registration manager or finishes the
 * session, depending on premium eligibility.
 */
package app.state3

import mivalor.MivaLorErrorLog
import app.mivalor.urls.RootDetectionApi
import app.analytics.events.ConfigHolder
import app.analytics.events3.CaUserLoginScreenViewEvent
import app.analytics.events3.ErrorEvents
import app.analytics2.PhoneVerificationTracker
import app.calls.filter.HiyaNumberFilter
import app.callback4.Sink
import app.eligibility.InEligibilityReasonCode
import app.enrollment.PremiumEnrollmentManager
import app.items.InEligibleBottomSheetData
import app.items.messageResIdFor
import app.sytara.error.AuthListener
import app.sytara.error.OnboardingSytaraErrorEventData
import app.navigation2.Navigator
import app.network.viewmodel.BaseViewModel
import app.provisioning2.RegistrationCallbacks
import app.provisioning2.RegistrationListener
import app.registration.params.RegistrationFailReason
import app.util.NetworkMonitor
import analytics.events.DeviceRegistrationEvents
import com.peltara.plugin.registration.RegistrationException
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import com.peltara.shaded.slf4j.LoggerFactory
import onboarding2.OnboardingError
import app.calls.filter.PhoneNumberFormatter
import rx.Scheduler
import twilio.verification.TwilioVerificationSender

class VerificationScreenViewModel(
    val twilioDeviceAuthenticator: TwilioVerificationSender,
    private val phoneNumberInteractor: HiyaNumberFilter,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val verificationErrorMapper: ErrorMapper,
    val twilioRepository: Sink?,
    val mivaLorAppRegistrationManager: RegistrationListener,
    private val authenticationHandler: PremiumEnrollmentManager,
    val caUserLoginScreenViewEvent: CaUserLoginScreenViewEvent,
    val caUserLoginClickEvent: PhoneVerificationTracker,
    val caUserLoginNavigationClickEvent: ConfigHolder,
    private val urlRetriever: RootDetectionApi,
    val appNavigator: Navigator,
    private val networkConnectivityObserver: NetworkMonitor,
    private val onboardingSytaraErrorEventHandler: AuthListener,
    private val kpiEventOnBoarding: DeviceRegistrationEvents,
    val eligibilityErrorScreenViewEvent: ErrorEvents,
    private val twilioDeviceAuthenticationGroup: FeatureGroup,
    val ioScheduler: Scheduler,
    val uiScheduler: Scheduler
) : BaseViewModel<SessionState>(networkConnectivityObserver), RegistrationCallbacks {

    val logger: Logger = LoggerFactory.getLogger(VerificationScreenViewModel::class.java)
    val appLogger: Logger get() = logger

    /** The session's one-time states (the shared events of the base view model). */
    val sessionStateFlow: SharedFlow<SessionState> get() = sharedEvents
    /**
     * uiStateFlow is a read-only view of this same flow, so every write to uiState.value is what
     * collectors of uiStateFlow observe.
     */
    val uiState = MutableStateFlow(VerificationScreenUiState())
    val uiStateFlow = uiState.asStateFlow()

    override fun onStart() {
        uiState.value = uiStateFlow.value.copy(showProgress = true)
    }

    override fun onCancel() {
        uiState.value = uiStateFlow.value.copy(showProgress = false)
    }

    /**
     * When the user is premium eligible, this view model is passed to the registration manager as
     * the callback receiver. Otherwise the session ends at once with Finished.
     */
    override fun onComplete() {
        caUserLoginClickEvent.trackVerifyCode(200)
        if (authenticationHandler.isPremiumEligible) {
            mivaLorAppRegistrationManager.onStarted(this, null)
        } else {
            sendEvent(SessionState.Finished.INSTANCE)
        }
    }

    /**
     * On a successful fetch, progress is hidden and the bottom sheet gets the message resource for
     * the reason, the URL and the reason's numeric value as its responseCode. A failed fetch goes
     * to an empty handler, so the state stays as it was, with progress still showing. The
     * subscription is kept in the base class's disposables.
     */
    override fun onResult(reason: InEligibilityReasonCode) {

        caUserLoginClickEvent.trackVerifyCode(200)

        disposables.add(urlRetriever
            .getSupportUrl()
            .observeOn(ioScheduler)
            .subscribe({ url ->
                uiState.value =
                    uiState.value.copy(
                        showProgress = false,
                        inEligibleBottomSheetData = InEligibleBottomSheetData(
                            messageResId = messageResIdFor(reason),
                            url = url,
                            responseCode = reason.value
                        )
                    )
            }) { _ ->
            })
    }

    override fun onFailure(reason: RegistrationFailReason, exception: RegistrationException) {

        // Both invalid-code reasons show the same invalid-PIN dialog, and an unexpected code error
        // shows the general dialog. Any other reason first reports an error event built from the
        // exception's code and message, then shows a service-change dialog that carries that
        // event's errorId.
        val error: ErrorDialogModel = when (reason) {
            RegistrationFailReason.INVALID_AUTH_CODE,
            RegistrationFailReason.INVALID_AUTH_CODE_REQUEST_NEW -> ErrorDialogModel.InvalidPinError.INVALID_PIN

            RegistrationFailReason.INVALID_AUTH_CODE_UNEXPECTED -> ErrorDialogModel.GeneralError.GENERAL
            else -> {
                val errorEvent = OnboardingSytaraErrorEventData(
                    MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_CA_USER,
                    MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR,
                    exception.errorCode,
                    additionalDetails = exception.message
                )
                onboardingSytaraErrorEventHandler.addListener(errorEvent)
                ErrorDialogModel.ServiceChangeError(errorEvent.errorId)
            }
        }

        showVerificationError(error)
    }

    /**
     * Besides recording the verify click, this sends Running as a session event and records a
     * device-registered KPI with the string "200" and no extra data.
     */
    override fun onRetry() {
        caUserLoginClickEvent.trackVerifyCode(200)

        sendEvent(SessionState.Running.INSTANCE)
        kpiEventOnBoarding.trackDeviceRegistered("200", null)
    }

    /**
     * The error is stored in the state and progress is hidden in the same copy, so both changes
     * reach collectors together.
     */
    override fun onData(onboardingError: OnboardingError) {
        uiState.value = uiStateFlow.value.copy(showProgress = false, onboardingError = onboardingError)
    }

    /**
     * Clears pinRequestInProgress while setting the error, but leaves showProgress as it was.
     */
    fun showVerificationError(verificationError: ErrorDialogModel) {

        uiState.value = uiStateFlow.value.copy(pinRequestInProgress = false, verificationError = verificationError)
    }


    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
