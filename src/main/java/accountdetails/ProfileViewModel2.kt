/*
 * Holds the profile screen's state. On construction it reads the account settings, loads the photo
 * they name, and publishes photo, nickname, email and paid flag through uiState. Other classes in
 * this package write _uiState and call repository directly, so both act as shared mutable state.
 * trackInteraction sends analytics whose properties are derived from the current state.
 */
package accountdetails

import account2.AccountSettings
import account2.AccountSettingsProvider
import app.analytics8.SettingsAnalyticsTracker
import app.account3.CallbackDispatcher
import com.peltara.shaded.slf4j.Logger
import app.util.NetworkMonitor
import app.util.PhotoBitmap
import app.util.RemoteDataSource
import core.addSubscription
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import loaders.IndexedCallable
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.account.AppScreen
import app.profile2.ProfileUiState
import rx.Scheduler
import rx.Single
import schedulers.UiScheduler
import settingsstore.AccountSettingsStore
import app.network.viewmodel.BaseViewModel

class ProfileViewModel2(
    repository: AccountSettingsStore,
    val photoHelper: RemoteDataSource,
    val networkConnectivityObserver: NetworkMonitor,
    subscribeScheduler: UiScheduler,
    observeScheduler: rx.Scheduler,
    val settingsClickAndViewEvents: SettingsAnalyticsTracker
) : BaseViewModel<EditAccountDetailsDestination>(networkConnectivityObserver) {
    /**
     * The store is exposed through the AccountSettingsProvider type. DeliveryCallable kind 0 calls
     * setSettings on it.
     */
    val repository: AccountSettingsProvider = repository
    val subscribeScheduler: Scheduler = subscribeScheduler
    val observeScheduler: Scheduler = observeScheduler
    val logger: Logger = LoggerProvider.getLogger(ProfileViewModel2::class.java)
    /**
     * _uiState is left public so that PhotoStateUpdater can update it from outside.
     */
    val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /**
     * The property initializers above run first in declaration order, so the schedulers and
     * _uiState exist when observeProfile subscribes.
     */
    init {
        observeProfile()
    }

    /**
     * For example, isEdit true with isSwitchAction true reports previous "not set" and current
     * "set". With isSwitchAction false both states are null. elementText defaults to the literal
     * string "null".
     */
    fun trackInteraction(
        elementText: String = "null",
        objectType: String,
        isEdit: Boolean = false,
        interaction: String,
        isSwitchAction: Boolean = true
    ) {
        // For switch actions, report the state before and after the toggle
        settingsClickAndViewEvents.trackSettingsElement(
            screenName = AppScreen.ACCOUNT_PROFILE.value,
            objectType = objectType,
            elementText = elementText,
            interactionType = interaction,
            previousState = if (isSwitchAction) (if (!isEdit) "set" else "not set") else null,
            currentState = if (isSwitchAction) (if (isEdit) "set" else "not set") else null,
            properties = buildAnalyticsProperties()
        )
    }

    /**
     * Values are string booleans. For example, no photo, nickname "Al" and empty email give
     * profile_photo_set "false", nick_name_set "true" and email_set "false".
     */
    fun buildAnalyticsProperties(): HashMap<String, String> {
        val state = _uiState
        return hashMapOf(
            Pair("profile_photo_set", (state.value.photo?.bitmap != null).toString()),
            Pair("nick_name_set", (state.value.nickname.length > 0).toString()),
            Pair("email_set", (state.value.email.length > 0).toString())
        )
    }

    /**
     * The settings come from IndexedCallable(this, 1). flatMap waits for the photo, or an
     * immediate null when there is no URL, before emitting one settings-and-photo pair.
     */
    fun observeProfile() {
        val settingsSingle = Single.fromCallable(IndexedCallable(this, 1))
        val photoLoader = ProfilePhotoLoader(this)
        val observable = settingsSingle.flatMap { photoLoader(it) }.toObservable().subscribeOn(observeScheduler).observeOn(subscribeScheduler)
        val subscription = observable.subscribe({ pair: Pair<AccountSettings, PhotoBitmap?> ->
            val state = _uiState
            // Null nickname or email become empty strings, so the length checks in
            // buildAnalyticsProperties treat them as unset.
            val nickname = pair.first.nickname ?: ""
            val settings = pair.first
            val email = settings.email ?: ""
            val isPaid = settings.isPaid
            val photo = pair.second
            // The whole state is replaced rather than copied, so a photo set earlier by
            // PhotoStateUpdater is overwritten by this result.
            state.value = ProfileUiState(photo, nickname, email, isPaid)
        }, CallbackDispatcher(this, 2))
        // Errors go to CallbackDispatcher(this, 2), and the subscription joins disposables with
        // the others.
        addSubscription(subscription, disposables)
    }
}
