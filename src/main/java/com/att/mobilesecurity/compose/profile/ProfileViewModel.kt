package com.att.mobilesecurity.compose.profile

import account2.AccountSettings
import account2.AccountSettingsProvider
import accountsettings.AccountSettingsRepository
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
import app.profile2.LoadAppInfoCoroutine
import app.profile2.ProfileScreenError
import app.profile2.ProfileUiState
import app.profile2.SettingsActionItem
import app.provisioning5.SelfHealer
import app.removeaccount.RemoveSubscriptionErrorMapper
import app.scan9.AppResources
import app.scan9.asComposableStateFlow
import app.settings4.SettingsStore
import app.util.NetworkMonitor
import app.util.PhotoBitmap
import app.util.RemoteDataSource
import app.util.addSubscription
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

internal class ProfileViewModel(
    val packageUtils: AppResources,
    profileData: AccountSettingsRepository,
    val photoHelper: RemoteDataSource,
    val actionItems: List<SettingsActionItem>,
    val preferencesManager: SettingsStore,
    val selfHealingHandler: SelfHealer,
    val pendingTypeProvider: StateSource,
    val removeAccountErrorMapper: RemoveSubscriptionErrorMapper,
    val userProvisioningRequestEventPublisher: PremiumStateCallback,
    val urlRetriever: RootDetectionApi,
    val registrationCacheManager: RegistrationCacheManager,
    val networkConnectivityObserver: NetworkMonitor,
    val eligibilityErrorScreenViewEvent: ErrorEvents,
    val twilioDeviceAuthenticationGroup: FeatureGroup,
    observeScheduler: y01.b_2,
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

    val _uiState = MutableStateFlow(ProfileUiState())
    @JvmField
    val uiStateFlow: StateFlow<ProfileUiState> =
        _uiState.asComposableStateFlow()

    private val _bannerState = MutableStateFlow(AppInfoUiState(0))
    @JvmField
    val bannerStateFlow: StateFlow<AppInfoUiState> =
        _bannerState.asComposableStateFlow()

    private val _hangTightState = MutableStateFlow(NoNetworkUiState(false, false, false))
    @JvmField
    val hangTightStateFlow: StateFlow<NoNetworkUiState> =
        _hangTightState.asComposableStateFlow()

    init {
        viewModelScope.launch {
            LoadAppInfoCoroutine(this@ProfileViewModel).invoke()
        }
        loadUserProfile()
    }

    fun loadUserProfile() {
        Single.fromCallable { profileData.getAccountSettings() }
            .flatMap { userProfile ->
                val email = userProfile.emailUpdatedAt()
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
        _hangTightState.value = _hangTightState.value.copy(
            showNoNetworkAlertDialog = isVisible
        )
    }

    fun surveyItemsModels(): List<SurveyItemsModel>? {
        val type = object : TypeToken<List<SurveyItemsModel>>() {}.type
        return preferencesManager.getJSONObject(
            emptyList<SurveyItemsModel>(),
            type
        )
    }

    // for Error Prompt
    fun showErrorDialog(
        title: Int? = null,
        message: ResolvableText? = null
    ) {
        val errorUiState = ProfileScreenError(
            title = title ?: R.string.provisioning_error_dialog_title,
            message = message
                ?: ResolvableText.Formatted(R.string.provisioning_error_dialog_message)
        )

        _uiState.value = _uiState.value.copy(
            removeAccountError =  errorUiState
        )
    }
}
