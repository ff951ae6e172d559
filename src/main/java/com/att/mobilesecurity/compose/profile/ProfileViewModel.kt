/*
 * Holds the profile screen's state and acts as the hub its helper classes work through.
 * Construction starts the app-info load in a coroutine and the profile load through Rx; the
 * profile load runs again on each resume. Helpers such as ProfileEventHandler and
 * PendingTypeMapper read the public services, schedulers and _uiState here directly, and send
 * screen events through sendEvent. Three StateFlows are exposed, for the profile state, the
 * app-info banner and the hang-tight state. Each is backed by a MutableStateFlow whose value is
 * replaced on every change.
 */
package com.att.mobilesecurity.compose.profile

import account2.AccountSettings
import account2.AccountSettingsProvider
import alerts.ResolvableText
import androidx.lifecycle.viewModelScope
import app.mivalor.urls.RootDetectionApi
import app.analytics.events3.ErrorEvents
import app.analytics8.SettingsAnalyticsTracker
import app.entitlement4.RegistrationCacheManager
import app.network.viewmodel.BaseViewModel
import app.nonetwork.NoNetworkUiState
import app.norredor.StateSource
import app.profile2.AppInfoUiState
import app.profile2.loadAppInfo
import app.profile2.ProfileScreenError
import app.profile2.ProfileUiState
import app.profile2.SettingsActionItem
import app.provisioning5.SelfHealer
import app.removeaccount.RemoveSubscriptionErrorMapper
import android.content.Context
import kotlinx.coroutines.flow.asStateFlow
import app.settings4.SettingsStore
import app.util.NetworkMonitor
import app.util.PhotoBitmap
import app.util.RemoteDataSource
import util.addSubscription
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import com.google.gson.reflect.TypeToken
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory
import premium.provisioning.PremiumStateCallback
import rx.Scheduler
import rx.Single

/**
 * The three schedulers are exposed again below as JVM fields: subscribeScheduler runs the blocking
 * loads and observeScheduler delivers their results.
 */
class ProfileViewModel(
    val packageUtils: Context,
    profileData: AccountSettingsProvider,
    val photoHelper: RemoteDataSource,
    val actionItems: List<SettingsActionItem>,
    val preferencesManager: SettingsStore,
    // The remove-account and provisioning-event parts are not in the build yet: their two
    // services stay null until they come in.
    val selfHealingHandler: SelfHealer,
    val pendingTypeProvider: StateSource,
    val removeAccountErrorMapper: RemoveSubscriptionErrorMapper?,
    val userProvisioningRequestEventPublisher: PremiumStateCallback?,
    val urlRetriever: RootDetectionApi,
    val registrationCacheManager: RegistrationCacheManager,
    val networkConnectivityObserver: NetworkMonitor,
    val eligibilityErrorScreenViewEvent: ErrorEvents,
    val twilioDeviceAuthenticationGroup: FeatureGroup,
    observeScheduler: rx.Scheduler,
    computationScheduler: rx.Scheduler,
    subscribeScheduler: rx.Scheduler,
    val settingsClickAndViewEvents: SettingsAnalyticsTracker,
) : BaseViewModel<ProfileScreenEvent>(networkConnectivityObserver) {

    val profileData: AccountSettingsProvider = profileData

    @JvmField
    val observeScheduler: Scheduler = observeScheduler

    @JvmField
    val computationScheduler: Scheduler = computationScheduler

    @JvmField
    val subscribeScheduler: Scheduler = subscribeScheduler

    @JvmField
    val logger: Logger = LoggerFactory.getLogger(ProfileViewModel::class.java.name)

    /**
     * _uiState is public and mutable because ProfileEventHandler reads it directly; updates below
     * use copy so that fields they do not name keep their values.
     */
    val _uiState = MutableStateFlow(ProfileUiState())
    @JvmField
    val uiStateFlow: StateFlow<ProfileUiState> =
        _uiState.asStateFlow()

    internal val _bannerState = MutableStateFlow(AppInfoUiState())
    @JvmField
    val bannerStateFlow: StateFlow<AppInfoUiState> =
        _bannerState.asStateFlow()

    /**
     * All three flags start false, and setHangTightVisible changes only the first one.
     */
    private val _hangTightState = MutableStateFlow(NoNetworkUiState(false, false, false))
    @JvmField
    val hangTightStateFlow: StateFlow<NoNetworkUiState> =
        _hangTightState.asStateFlow()

    /**
     * The coroutine load and the Rx profile load run independently, with no order between them.
     */
    init {
        viewModelScope.launch {
            loadAppInfo()
        }
        loadUserProfile()
    }

    /**
     * Reads the settings off the observe thread and fetches a photo only when emailUpdatedAt gives
     * a non-empty value. It then replaces the whole ui state with a fresh ProfileUiState, so
     * fields it does not set, such as a self-healing error, go back to their defaults on every
     * load. On failure the empty error handler leaves the state as it was.
     */
    fun loadUserProfile() {
        Single.fromCallable { profileData.getSettings() }
            .flatMap { userProfile ->
                val email = userProfile.emailUpdatedAt()
                // A null or empty value skips the fetch and pairs the settings with a null photo.
                if (email.isNullOrEmpty()) {
                    Single.just(Pair<AccountSettings, PhotoBitmap?>(userProfile, null))
                } else {
                    photoHelper.fetchProfile(email)
                        .map(ProfilePairMapper(userProfile))
                }
            }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe({ (userProfile, profileBitmap) ->
                val surveyItems = surveyItemsModels()

                val profileUiState = ProfileUiState(
                    profileImage = profileBitmap,
                    name = userProfile.accountStatus() ?: "",
                    email = userProfile.email() ?: "",
                    isPremium = userProfile.isPaid(),
                    isSurveyPassed = !surveyItems.isNullOrEmpty()
                )
                _uiState.value = profileUiState
            }, {
            }).addSubscription(disposables)
    }

    fun setHangTightVisible(isVisible: Boolean) {
        // Builds a new state rather than copying the old one, carrying over the banner and
        // no-network flags unchanged.
        _hangTightState.value = NoNetworkUiState(isVisible, _hangTightState.value.showNetworkBanner, _hangTightState.value.showNoNetworkScreen)
    }

    fun surveyItemsModels(): List<SurveyItemsModel>? {
        // The anonymous TypeToken subclass keeps the List<SurveyItemsModel> element type, which a
        // plain class literal would lose to erasure.
        val type = object : TypeToken<List<SurveyItemsModel>>() {}.type
        // The cast is unchecked, so the element type is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        return preferencesManager.fromJson(
            emptyList<SurveyItemsModel>(),
            type
        ) as List<SurveyItemsModel>?
    }

    // for Error Prompt
    fun showErrorDialog(
        title: Int? = null,
        message: ResolvableText? = null
    ) {
        // Missing arguments fall back to the provisioning error title and message; for example,
        // showErrorDialog(message = m) keeps the default title but shows m.
        val errorUiState = ProfileScreenError(
            titleResId = title ?: R.string.provisioning_error_dialog_title,
            message = message
                ?: ResolvableText.Formatted(R.string.provisioning_error_dialog_message)
        )

        // Only selfHealingError changes here; resetSelfHealing and onSelfHealingErrorDismissed
        // clear it again.
        _uiState.value = _uiState.value.copy(
            selfHealingError = errorUiState
        )
    }

    val navigationEvents get() = sharedEvents

    val labelDataList get() = actionItems

    fun navigateTo(event: ProfileScreenEvent) = sendEvent(event)

    fun onEvent(event: ProfileScreenEvent) = sendEvent(event)

    /**
     * The cast throws ClassCastException if the callback passed in is not a ProfileScreenEvent.
     */
    fun onItemClick(item: app.network.viewmodel.NetworkStateCallback) = sendEvent(item as ProfileScreenEvent)

    fun sendScreenEvent(errorCode: String, message: String) =
        eligibilityErrorScreenViewEvent.trackErrorScreen(errorCode, message)

    /**
     * Reloading on resume picks up profile or photo changes and also rebuilds the ui state from
     * scratch.
     */
    fun onResume() = loadUserProfile()

    /**
     * The flag passed in becomes the hang-tight visibility as is.
     */
    fun onNetworkErrorCancelClicked(visible: Boolean) = setHangTightVisible(visible)

    /** Puts the screen back as it is before a self-heal: no progress, no self-healing error. */
    fun resetSelfHealing() {
        _uiState.value = _uiState.value.copy(showProgress = false, selfHealingError = null)
    }

    fun onSelfHealingErrorDismissed() {
        _uiState.value = _uiState.value.copy(selfHealingError = null)
    }

    /**
     * Each dismiss handler clears only its own field and leaves the rest of the state intact.
     */
    fun onInEligibleBottomSheetDismissed() {
        _uiState.value = _uiState.value.copy(inEligibleBottomSheetData = null)
    }

    fun onCancelSubscriptionDialogDismissed() {
        _uiState.value = _uiState.value.copy(showCancelSubscriptionDialog = false)
    }
}
