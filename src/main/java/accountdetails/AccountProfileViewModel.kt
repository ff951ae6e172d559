/*
 * Holds the state of the account details edit screen and loads it once, at construction. The init
 * block runs a load on workScheduler, delivers the result on resultScheduler and hands it to
 * ProfileStateUpdater, which replaces mutableUiState; errors go to SubscriptionErrorHandler. The
 * subscription is added to the base class's compositeSubscription. Separate handler classes read
 * and write mutableUiState directly, and buildEventAttributes turns that state into analytics
 * flags.
 */
package accountdetails

import accountdata.AccountDataSource
import accountsettings.AccountSettingsRepository
import app.analytics6.Reporter
import app.network.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import core.NetworkConnectivityObserver
import email.EmailService
import emailimpl.DefaultEmailService
import events.SettingsClickAndViewEvents
import events.SubscriptionErrorHandler
import java.util.HashMap
import kotlin.Pair
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import loaders.FunctionAction
import loaders.LoadCallable
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import schedulers.MainThreadScheduler
import settingsimpl.DefaultAccountSettingsRepository

class AccountProfileViewModel(
    accountSettingsRepository: DefaultAccountSettingsRepository,
    emailService: DefaultEmailService,
    val accountDataSource: AccountDataSource,
    val networkConnectivityObserver: NetworkConnectivityObserver,
    val userAttributeHelper: Reporter,
    val settingsClickAndViewEvents: SettingsClickAndViewEvents,
    resultScheduler: MainThreadScheduler,
    workScheduler: rx.Scheduler,
) : BaseViewModel<BitmapConfigs>(networkConnectivityObserver) {

    /**
     * The constructor takes concrete implementations, but they are kept behind their interface
     * types.
     */
    val accountSettingsRepository: AccountSettingsRepository = accountSettingsRepository
    val emailService: EmailService = emailService
    val resultScheduler: rx.Scheduler = resultScheduler
    val workScheduler: rx.Scheduler = workScheduler
    val logger: Logger = Loggers.getLogger(AccountProfileViewModel::class.java)
    /**
     * Holds defaults until the init load delivers. It is public so that handler classes can update
     * it; uiState is the read-only view for observers.
     */
    val mutableUiState: MutableStateFlow<EditAccountDetailScreenUiState> =
        MutableStateFlow(EditAccountDetailScreenUiState())
    val uiState: StateFlow<EditAccountDetailScreenUiState> = mutableUiState.asStateFlow()

    init {
        val subscription = rx.Single.fromCallable(LoadCallable(this, 1))
            .subscribeOn(workScheduler)
            .observeOn(resultScheduler)
            .subscribe(FunctionAction(9, ProfileStateUpdater(this)), SubscriptionErrorHandler(this, 5))
        compositeSubscription.add(subscription)
    }

    /**
     * The flags are strings because the map is String to String, and they reflect the current
     * values, not the initial ones. For example, nickName "Sam" and email "" give nick_name_set
     * "true" and email_srt "false".
     */
    fun buildEventAttributes(profilePhotoSet: String): HashMap<String, String> {
        val state = mutableUiState
        return hashMapOf(
            Pair("profile_photo_set", profilePhotoSet),
            Pair("nick_name_set", (state.value.nickName.length > 0).toString()),
            Pair("email_srt", (state.value.email.length > 0).toString()),
        )
    }
}
