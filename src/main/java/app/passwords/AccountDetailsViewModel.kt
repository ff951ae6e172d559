/*
 * Backs the password account screens: the detail view, the add/edit form, the account search list
 * and the browser-extension email form. Each screen's state sits in a private MutableStateFlow
 * that the UI reads as a StateFlow. Init starts coroutines that keep the account list and
 * password-generation settings current, then loads the stored profile when documentId is
 * non-empty. Form and email input update their state and re-run validation on each change. The
 * track* methods build analytics maps from the current state and pass them to injected event
 * loggers.
 */
package app.passwords

import android.content.ClipboardManager
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import alerts.UiEventBus
import app.premium4.AccountStateManager
import app.account.AnalyticsCategory
import app.account.AppScreen
import app.account.DetailsParams
import app.account.UiElementType
import app.account.UserAction2
import app.analytics.account.PasswordAccountChangeEvents
import app.analytics.breach.logBreachAlertAction
import app.analytics.click.AccountViewClickEvents
import app.analytics.copy.DataCopiedClickEvent
import app.analytics.drawer.DrawerScreenViewEvent
import analytics.views.AnalyticsEvent
import analytics.views.ViewsClickEventData
import app.analytics.idpassword.IdAndPasswordAnalyticsImpl
import app.analytics.kpi.AutoFillEvents
import app.analytics.kpi.IdentityThreatEvents
import app.analytics.kpi.PasswordGenerationEvents
import app.analytics.modal.ModalScreenViewEvent
import app.analytics.navigation.NavigationClickEvent
import app.analytics.events.NavigationClickEventData
import app.analytics.screen.IdentityAndPasswordScreenEvent
import app.analytics.events3.ScreenViewEventData
import app.analytics.util.drawerViewParams
import autofill3.AutoFillSettingsHelper
import app.breach.BreachRepository
import breach4.BreachManager
import app.generator.CredentialSettingsHolder
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.navigation.Screen
import app.network.loader.PageLoader
import app.network.viewmodel.BaseNetworkStateChangeViewModel
import app.security.HashUtils
import app.toast.analytics.ToastReporter
import app.ui.snackbar.createSnackbarData
import app.url.UrlRetriever
import app.support.AppUtils
import app.util.DateFormatter
import app.util.NetworkConnectivityObserver
import app.util.StringProvider
import app.validation.EmailValidator
import app.web.WebAddressFormatter
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import com.peltara.shaded.slf4j.Logger
import evrato.adapter.webaccount.PasswordEntry
import identity.data.DocumentStore
import identity.data.ImportRepository
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rx.Scheduler

/**
 * documentId picks the stored profile to load. An empty id means a new account is being added, and
 * the analytics methods detect that as an empty currentDocumentId in the form state.
 */
class AccountDetailsViewModel(
    private val documentId: String,
    private val appUtils: AppUtils,
    private val webAccountManager: ImportRepository,
    private val identityAndFinanceManager: DocumentStore,
    val accountSettingsStorage: AccountStateManager,
    val passwordSettings: CredentialSettingsHolder,
    private val urlMapper: WebAddressFormatter,
    accountUrl: String,
    private val clipboardManager: ClipboardManager,
    private val stringProvider: StringProvider,
    private val autoFillSettingsHelper: AutoFillSettingsHelper,
    private val accountEmailValidator: EmailValidator,
    private val kpiEventAutoFill: AutoFillEvents,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    private val dateFormatter: DateFormatter,
    private val networkConnectivityObserver: NetworkConnectivityObserver,
    private val breachRepository: BreachRepository,
    pageLoader: PageLoader,
    private val urlRetriever: UrlRetriever,
    private val computeScheduler: Scheduler,
    observeScheduler: Scheduler,
    private val dispatcher: CoroutineDispatcher,
    private val kpiEventPasswordGenerated: PasswordGenerationEvents,
    private val breachManager: BreachManager,
    private val kpiEventIdentityThreat: IdentityThreatEvents,
    private val kpiEventPasswordAccountChange: PasswordAccountChangeEvents,
    toastViewEvent: ToastReporter,
    private val accountViewClickEvent: AccountViewClickEvents,
    private val identityAndPasswordScreenEvent: IdentityAndPasswordScreenEvent,
    private val navigationClickEvent: NavigationClickEvent,
    private val drawerScreenViewEvent: DrawerScreenViewEvent,
    private val modalScreenViewEvent: ModalScreenViewEvent,
    private val dataCopiedClickEvent: DataCopiedClickEvent,
    private val idAndPasswordAnalyticsEvent: IdAndPasswordAnalyticsImpl
): BaseNetworkStateChangeViewModel<AccountDetailsUiEvent>(networkConnectivityObserver) {

    // Holds the PasswordEntry most recently converted by mapProfile. Only mapProfile sets it.
    private var profileJob: PasswordEntry? = null
    // Last screen passed to trackScreenView. A screen view is logged only when the screen differs
    // from this value.
    private var lastScreen: Screen? = null
    // Latest password-generation settings from observeGeneratePasswordEvents. Until the settings
    // flow first emits, this is a default-constructed state. emitDrawerEvent and the drawer
    // actions in trackActionClick read it.
    private var generatePassword = AddEditPasswordAccountState.GeneratePasswordState()
    private val accountState = MutableStateFlow(AddEditPasswordAccountState())
    val accountStateFlow = accountState.asStateFlow()
    private val passwordListState = MutableStateFlow(DetailPasswordAccountState())
    val passwordListStateFlow = passwordListState.asStateFlow()
    private val searchState = MutableStateFlow(ProtectPasswordsState())
    val searchStateFlow = searchState.asStateFlow()
    // replay = 1 keeps the last emitted settings, so a collector that subscribes after
    // emitDrawerEvent still gets the current value.
    val drawerEvents = MutableSharedFlow<AddEditPasswordAccountState.GeneratePasswordState>(replay = 1)
    private val emailState = MutableStateFlow(BrowserExtensionEmailState())
    val emailStateFlow = emailState.asStateFlow()
    // Changed only through setAutofillPromptShown.
    private val autofillPromptShown = MutableStateFlow(false)
    val autofillPromptShownFlow = autofillPromptShown.asStateFlow()

    // Both collectors are launched before loadAccount, and loadAccount itself launches the profile
    // load. So website is set to accountUrl right away, and mapProfile can later replace it with
    // the stored website once the profile arrives.
    init {
        // Collecting suspends for as long as the flow is active, so this runs until viewModelScope
        // is cancelled or the flow completes.
        viewModelScope.launch(dispatcher) { loadAccountDetailsSearch() }
        viewModelScope.launch(dispatcher) { observeGeneratePasswordEvents() }
        loadAccount()
        accountState.update { it.copy(website = accountUrl) }
    }

    // Keeps allAccountList in step with the stored web accounts. buildAnalyticsProps derives its
    // account and favorite counts from that list.
    private suspend fun loadAccountDetailsSearch() {
        identityAndFinanceManager.getWebAccountsFlow().collect { accounts ->
            searchState.update { it.copy(allAccountList = accounts) }
        }
    }

    // Each emission replaces generatePassword outright; nothing is merged.
    private suspend fun observeGeneratePasswordEvents() {
        passwordSettings.getPasswordGenerationSettingsFlow().collect { newState ->
            generatePassword = newState
        }
    }

    // Loads the entry into the detail state (retried with fresh breach lookups if the state changed meanwhile),
    // then copies the editable fields into the add/edit form.
    private suspend fun mapProfile(profile: SdkDVSecurityWebAccountAndPasswordProfile?) {
        // A missing profile leaves every state untouched, so the form keeps its defaults and
        // accountUrl.
        if (profile == null) return
        val entry = webAccountManager.toPasswordEntry(profile)
        profileJob = entry
        passwordListState.update {
            it.copy(
                currentDocumentId = entry.id,
                accountName = entry.accountName ?: "",
                note = entry.note ?: "",
                favorite = entry.favorite,
                lastUpdated = dateFormatter.formatDate(profile.mLastUpdated),
                accountMode = breachRepository.isThreat(entry.id) ||
                        breachRepository.isScanned(HashUtils.hash(entry.password, HashUtils.HashAlgorithm.MD5)),
                isAutoFillEnabled = autoFillSettingsHelper.isAutofillEnabled(),
                url = entry.url,
                website = entry.website,
                username = entry.username,
                password = entry.password,
                isShowAccountActionBottomSheet = breachRepository.rescanWithScope(entry.password),
                isShowBreachAlertBottomSheet = breachRepository.scanWithScope(entry.password)
            )
        }

        // The form copy is taken from the value just written, so the detail and edit screens show
        // the same fields. isSaveEnabled is set to true directly; validateAccountForm is not run.
        val details = passwordListState.value
        accountState.update {
            it.copy(
                currentDocumentId = details.currentDocumentId,
                accountName = details.accountName,
                website = details.website,
                username = details.username,
                password = details.password,
                note = details.note,
                isSaveEnabled = true)
        }
    }

    // Label subtypes map to fields: PrimaryLabel is the account name, HintLabel the website,
    // ErrorLabel the username, TertiaryLabel the password and SecondaryLabel the note. The note is
    // the one field that skips revalidation, because validateAccountForm does not require it.
    fun updateAccountFormField(label: Label) {
        when (label) {
            is Label.PrimaryLabel -> {
                accountState.update { it.copy(accountName = label.text) }
                validateAccountForm()
            }
            is Label.HintLabel -> {
                accountState.update { it.copy(website = label.text) }
                validateAccountForm()
            }
            is Label.ErrorLabel -> {
                accountState.update { it.copy(username = label.text) }
                validateAccountForm()
            }
            is Label.TertiaryLabel -> {
                accountState.update { it.copy(password = label.text) }
                validateAccountForm()
            }
            is Label.SecondaryLabel -> accountState.update { it.copy(note = label.text) }
        }
    }
 // Only hides the error bottom sheet. Every typed field is kept.
 fun clearDraft(){
     accountState.update { it.copy(showErrorBottomSheet = false) }
 }
    // FlaggedDefault sets search visibility from isPrimary and clears the query. FlaggedPrimary
    // only clears the query. FlaggedSecondary stores the typed query.
    fun onSearchEvent(event: Flagged) {
        when (event) {
            is Flagged.FlaggedDefault -> {
                searchState.update { it.copy(isSearchVisible = event.isPrimary, searchQuery = "") }
                viewModelScope.launch(dispatcher) {
                }
            }
            is Flagged.FlaggedPrimary -> searchState.update { it.copy(searchQuery = "") }
            is Flagged.FlaggedSecondary -> searchState.update { it.copy(searchQuery = event.query) }
        }
    }

    // isAdd is non-null only on the add/edit screen, where an empty document id means adding. For
    // example, moving from the detail screen to the add/edit screen with no id logs ADD_PASSWORD.
    // Calling again with the same screen logs nothing, because lastScreen already matches. A null
    // screen is also tracked and reported as ACCOUNT_DETAILS.
    fun trackScreenView(screen: Screen?) {
        val isAdd: Boolean? = if (screen == Screen.PasswordAccountAddEditScreen) {
            accountStateFlow.value.currentDocumentId.isEmpty()
        } else {
            null
        }
        if (lastScreen != screen) {
            lastScreen = screen
            val screenName = if (isAdd != null) {
                if (isAdd) AppScreen.ADD_PASSWORD.value else AppScreen.EDIT_PASSWORD.value
            } else {
                AppScreen.ACCOUNT_DETAILS.value
            }
            val objectType = UiElementType.SCREEN.type
            val category = AnalyticsCategory.ID_AND_PASSWORD.value
            val params = ScreenViewEventData(screenName, category, objectType).toMap()
            identityAndPasswordScreenEvent.analytics.logScreenView("Identity and Password Screen", params, false)
        }
    }

    // Logs on every call, with no check against lastScreen. The drawer name is always the
    // enable-autofill drawer, and the screen name follows the same add/edit rule as
    // trackScreenView.
    fun trackDrawerView(screen: Screen?) {
        val isAdd = accountStateFlow.value.currentDocumentId.isEmpty()
        val screenName = if (screen == Screen.PasswordAccountAddEditScreen) {
            (if (isAdd) AppScreen.ADD_PASSWORD else AppScreen.EDIT_PASSWORD).value
        } else {
            AppScreen.ACCOUNT_DETAILS.value
        }
        val drawerName = AppScreen.ENABLE_AUTOFILL.value
        val objectType = UiElementType.DRAWER.type
        val params = drawerViewParams(screenName, AnalyticsCategory.ID_AND_PASSWORD.value, objectType, drawerName, null)
        drawerScreenViewEvent.analytics.logDrawerView(params)
    }

    // List clicks are reported against the account list screen, with the search-derived counts
    // from buildAnalyticsProps.
    fun trackListItemClick(objectName: String?, elementObject: String) {
        idAndPasswordAnalyticsEvent.logListClickEvent(
            screen = AppScreen.PASSWORD_ACCOUNT_LIST.value,
            elementObject = elementObject,
            objectName = objectName,
            params = buildAnalyticsProps()
        )
    }

    // isEdit selects the reported button: true logs the Edit button, false the Delete button that
    // opens the delete confirm prompt, and null the Learn more text link for the browser-extension
    // drawer. Every branch attaches the detail-state parameters.
    fun trackNavigationClick(isEdit: Boolean?) {
        if (isEdit != null) {
            val detailsParams = DetailsParams(passwordListStateFlow.value)
            val params = NavigationClickEventData(
                AppScreen.ACCOUNT_DETAILS.value,
                AnalyticsCategory.ID_AND_PASSWORD.value,
                UiElementType.BUTTON.type,
                if (isEdit) "Edit" else "Delete",
                if (isEdit) "edit account details screen" else "delete account confirm prompt",
                params = detailsParams.toMap()
            ).toMap()
            navigationClickEvent.analytics.logNavigationClick(params, false)
        } else {
            val detailsParams = DetailsParams(passwordListStateFlow.value)
            val params = NavigationClickEventData(
                AppScreen.ACCOUNT_DETAILS.value,
                AnalyticsCategory.ID_AND_PASSWORD.value,
                UiElementType.TEXT.type,
                "Learn more",
                "get browser extension instructions drawer",
                params = detailsParams.toMap()
            ).toMap()
            navigationClickEvent.analytics.logNavigationClick(params, false)
        }
    }

    // breachLastTime is parsed through dateFormatter before being passed, with the action and
    // active flag, to the identity-threat event logger.
    fun showBreachAlert(action: String, breachLastTime: String, isActive: Boolean) {
        logBreachAlertAction(action, isActive, dateFormatter.parseDate(breachLastTime), kpiEventIdentityThreat)
    }

    // isAdd follows the same rule as trackScreenView. The strong-password flag is read only for
    // GENERATE_PASSWORD. The settings snapshot is taken only for the three generate-password
    // drawer actions.
    fun trackActionClick(screen: Screen?, action: AnalyticsEvent, hasWeakPassword: Boolean?) {
        val isAdd: Boolean? = if (screen == Screen.PasswordAccountAddEditScreen) accountStateFlow.value.currentDocumentId.isEmpty() else null
        var isSmartScanViewClick: Boolean? = if (action == AnalyticsEvent.GENERATE_PASSWORD) { accountStateFlow.value.isGeneratePasswordEnabled } else { false }
        val musicSignal = if (action == AnalyticsEvent.CLOSE_DRAWER || action == AnalyticsEvent.REGENERATE_PASSWORD || action == AnalyticsEvent.USE_PASSWORD) { generatePassword } else { null }

        // Detail-state parameters are attached only on the detail screen. On any other screen,
        // actions that use them send null details.
        var paramProvider: DetailsParams? = null
        if (screen == Screen.PasswordAccountDetailScreen) {
            paramProvider = DetailsParams(passwordListStateFlow.value)
        }

        // Screens other than detail and add/edit leave screenName null, and it is later sent as
        // the string "null".
        var screenName: String? = null
        if (screen == Screen.PasswordAccountDetailScreen) {
            screenName = AppScreen.ACCOUNT_DETAILS.value
        } else if(screen == Screen.PasswordAccountAddEditScreen) {
            screenName = if(isAdd == true) AppScreen.ADD_PASSWORD.value else AppScreen.EDIT_PASSWORD.value
        }
        var elementType: String?
        var userAction: String?
        var details: HashMap<String, String>?
        var elementName: String?
        var extraDetail: String?

        when (action) {
            // Each branch sets the five click fields for one action. For example, USE_PASSWORD on
            // the add screen reports ADD_PASSWORD, the "Use this password" button and the
            // generate-password drawer, with details built from the current generation settings.
            AnalyticsEvent.SHOW_PASSWORD -> {
                elementType = UiElementType.PASSWORD.type
                userAction = UserAction2.VIEW_DATA.value
                details = if (paramProvider == null)  null else {paramProvider.toMap()}
                elementName = "null"
                extraDetail = null
            }
            AnalyticsEvent.GENERATE_PASSWORD -> {
                elementType = UiElementType.BUTTON.type
                userAction = UserAction2.OPEN_PASSWORD_DRAWER.value
                details = hashMapOf("strong_password" to isSmartScanViewClick.toString())
                elementName = "Generate a strong password"
                extraDetail = null
            }
            AnalyticsEvent.USE_PASSWORD -> {
                elementType = UiElementType.BUTTON.type
                userAction = UserAction2.USE_GENERATE_PASSWORD.value
                details = if (musicSignal == null) { null } else { AccountViewClickEvents.passwordParams(musicSignal) }
                elementName = "Use this password"
                extraDetail = "generate password drawer"
            }
            AnalyticsEvent.REGENERATE_PASSWORD -> {
                elementType = UiElementType.REGENERATE_ICON.type
                userAction = UserAction2.REGENERATE_PASSWORD.value
                details = if (musicSignal == null) { null } else { AccountViewClickEvents.passwordParams(musicSignal) }
                elementName = "null"
                extraDetail = "generate password drawer"
            }
            AnalyticsEvent.CLOSE_DRAWER -> {
                elementType = UiElementType.CLOSE_X.type
                userAction = UserAction2.CLOSE_DRAWER.value
                details = if (musicSignal == null) { null } else { AccountViewClickEvents.passwordParams(musicSignal) }
                elementName = "null"
                extraDetail = "generate password drawer"
            }
            AnalyticsEvent.ENABLE_AUTOFILL -> {
                elementType = UiElementType.TEXT.type
                userAction = UserAction2.DEEPLINK_TO_OS.value
                details = if (paramProvider == null) { null } else {paramProvider.toMap() }
                elementName = "Enable now"
                extraDetail = "enable password autofill instructions drawer"
            }
            // hasWeakPassword serves as the accordion direction here: true reports opening and any
            // other value reports closing.
            AnalyticsEvent.OPEN_CLOSE_ACCORDION -> {
                elementType = UiElementType.ACCOUNT_DETAILS_NOTE.type
                userAction =  if (hasWeakPassword == true) UserAction2.OPEN_ACCORDION.value else UserAction2.CLOSE_ACCORDION.value
                val paramProvider = paramProvider
                details = if (paramProvider == null) { null } else { paramProvider.toMap() }
                elementName = "null"
                extraDetail = null
            }
            AnalyticsEvent.OPEN_SETTINGS -> {
                elementType = UiElementType.BUTTON.type
                userAction = UserAction2.DEEPLINK_TO_OS.value
                details = null
                elementName = "open settings"
                extraDetail = "enable password autofill instructions drawer"
            }
            else -> {
                elementType = null
                userAction = null
                elementName = null
                details = null
                extraDetail = null
            }
        }
        // Null screen, element type and element name are replaced by the literal string "null".
        // userAction and extraDetail are passed through as nullable values.
        val clickData = ViewsClickEventData(
            screenName ?: "null",
            AnalyticsCategory.ID_AND_PASSWORD.value,
            elementType ?: "null",
            elementName ?: "null",
            userAction,
            extraDetail,
            params = details
        )
        accountViewClickEvent.analytics.logClick(clickData.toMap(), false)
    }

    // An objectType that matches no branch logs nothing. The detail parameters are built first
    // even for the search-bar and clear-search branches, which use the search props instead.
    fun trackObjectClick(objectType: String) {
        val detailsParams = DetailsParams(passwordListState.value)
        when (objectType) {
            UiElementType.KEBAB.type -> idAndPasswordAnalyticsEvent.logObjectClickEvent(
                screen = AppScreen.ACCOUNT_DETAILS.value,
                objectType = objectType,
                userAction = "open password account menu drawer",
                params = detailsParams.toMap()
            )
            UiElementType.CLOSE_X.type -> idAndPasswordAnalyticsEvent.logObjectClickEvent(
                screen = AppScreen.ACCOUNT_DETAILS.value,
                objectType = objectType,
                userAction = "open dismiss weak password alert confirmation prompt drawer",
                params = detailsParams.toMap()
            )
            UiElementType.SEARCH_BAR.type -> idAndPasswordAnalyticsEvent.logObjectClickEvent(
                screen = AppScreen.PASSWORD_ACCOUNT_LIST.value,
                objectType = objectType,
                userAction = UserAction2.OPEN_SEARCH.value,
                params = buildAnalyticsProps()
            )
            UiElementType.CLEAR_X.type -> idAndPasswordAnalyticsEvent.logObjectClickEvent(
                screen = AppScreen.PASSWORD_ACCOUNT_LIST.value,
                objectType = objectType,
                userAction = UserAction2.CLEAR_SEARCH_TEXT.value,
                params = buildAnalyticsProps()
            )
            // The favorite click reports the previous and new labels from getAutofillStatusPair,
            // calling it twice, and a breach_alert flag taken from the detail state.
            UiElementType.FAVORITE_ICON.type -> {
                idAndPasswordAnalyticsEvent.logObjectClickEvent(
                    screen = AppScreen.ACCOUNT_DETAILS.value,
                    objectType = objectType,
                    userAction = UserAction2.CHANGE_FAVORITE_STATE.value,
                    previousState = getAutofillStatusPair().first,
                    newState = getAutofillStatusPair().second,
                    params = hashMapOf("breach_alert" to passwordListState.value.hasBreachAlert().toString())
                )
            }
        }
    }

    fun isOffline() = !networkConnectivityObserver.isConnected()

    // While online this returns after updating the detail state. While offline it turns loading on
    // in all three states; nothing here turns it off.
    fun onNetworkStateChange(loading: Boolean) {
        passwordListState.update { it.copy(isWeakAlertDismissed = loading) }
        if (!isOffline()) return
        setLoading(true)
    }

    // One flag drives the form progress, the detail progress and the search no-network banner
    // together. The detail state's isWeakAlertDismissed is also reset to false.
    fun setLoading(loading: Boolean) {
        accountState.update { it.copy(isProgress = loading) }
        passwordListState.update { it.copy(isWeakAlertDismissed = false, isProgress = loading) }
        searchState.update { it.copy(showNoNetwork = loading) }
    }

    // Sent on the app-wide UiEventBus rather than through this view model's state, always with the
    // checkmark icon.
    fun displaySnackbar(@StringRes messageRes: Int) {
        UiEventBus.send(createSnackbarData(stringProvider.getString(messageRes), iconRes = R.drawable.ic_checkmark))
    }

    fun setAutofillPromptShown(shown: Boolean) {
        autofillPromptShown.update { shown }
    }

    // Save is enabled only when name, website, username and password are all non-empty. The note
    // is optional. For example, name "Mail" with an empty website disables save.
    private fun validateAccountForm() {
        val s = accountState.value
        val isValid = s.accountName.isNotEmpty() && s.website.isNotEmpty() &&
                s.username.isNotEmpty() && s.password.isNotEmpty()
        accountState.update { it.copy(isSaveEnabled = isValid) }
    }

    // The button needs both addresses entered and no confirm-field error. It relies on
    // validateEmailFields having just refreshed that error.
    private fun validateEmailForm() {
        val s = emailState.value
        val allEmailValid = s.emailId.isNotEmpty() && s.confirmEmailId.isNotEmpty() && s.confirmEmailIdError.isEmpty()
        emailState.value = emailState.value.copy(isButtonEnabled = allEmailValid)
    }

    private fun validateEmailFields() {
        val s = emailState.value
        val emailError = if (accountEmailValidator.validateEmail(s.emailId)) "" else stringProvider.getString(R.string.download_browser_extension_incorrect_email_format_error)
        val confirmError = when {
            s.confirmEmailId.isEmpty() -> stringProvider.getString(R.string.download_browser_extension_confirm_email_error)
            s.emailId != s.confirmEmailId -> stringProvider.getString(R.string.send_sample_email_input_error)
            else -> ""
        }
        emailState.update { it.copy(emailIdError = emailError, confirmEmailIdError = confirmError) }
    }

    // Public, so it can be called again to reload the stored profile. With an empty id it does
    // nothing and the form stays in add mode.
    fun loadAccount() {
        if (documentId.isEmpty()) return
        viewModelScope.launch(dispatcher) { mapAccountDetails(documentId) }
    }

    private suspend fun mapAccountDetails(documentId: String) {
        mapProfile(identityAndFinanceManager.getWebAccountProfile(documentId))
    }

    // Emits the settings held at call time, not a freshly generated password.
    fun emitDrawerEvent() {
        drawerEvents.tryEmit(generatePassword)
    }

    // Returns a (previous, new) pair of labels derived from the favorite flag. A favorite account
    // gives ("disabled", "enabled"), and a non-favorite gives ("enabled", "disabled").
    private fun getAutofillStatusPair(): Pair<String, String> {
        val state = passwordListState.value
        val favoriteAction = if (state.favorite) "disabled" else "enabled"
        val pendingFavoriteAction = if (!state.favorite) "disabled" else "enabled"
        return Pair(favoriteAction, pendingFavoriteAction)
    }

    // LinkedHashMap keeps the keys in insertion order in the logged parameters. Every value is
    // converted to a string: counts of all, favorite and filtered accounts, plus whether search is
    // open and the query length.
    private fun buildAnalyticsProps(): LinkedHashMap<String, String> {
        val state = searchState.value
        val map = LinkedHashMap<String, String>()
        map["accounts.count"] = state.allAccountList.size.toString()
        map["favorites.count"] = state.allAccountList.filter { it.isFavorite }.size.toString()
        map["search_bar_open"] = state.isSearchVisible.toString()
        map["search_string_length"] = state.searchQuery.length.toString()
        map["filtered_list.count"] = state.searchAccountList.size.toString()
        return map
    }

    // The stored preference records that the enable-autofill option was shown. The drawer flag is
    // also cleared in the form state so it hides immediately.
    fun markAutofillOptionShown() {
        autoFillSettingsHelper.preferences.store.putBoolean("account_auto_fill_enable_option_shown", true)
        accountState.update { it.copy(shouldShowAutoFillEnableDrawer = false) }
    }

    // TitledSecondary edits the email address and TitledPrimary the confirmation. Both revalidate
    // fields before the form, so the button state uses the new errors. Any other Titled subtype is
    // ignored.
    fun onEmailInput(input: Titled) {
        when {
            input is Titled.TitledSecondary -> {
                emailState.value = emailState.value.copy(emailId = input.text)
                validateEmailFields()
                validateEmailForm()
            }
            input is Titled.TitledPrimary -> {
                emailState.value = emailState.value.copy(confirmEmailId = input.text)
                validateEmailFields()
                validateEmailForm()
            }
        }
    }

    companion object {
        /**
         * The logger is named after the companion class, not the view model.
         */
        val LOG: Logger = LoggerProvider.getLogger(Companion::class.java.name)

        /**
         * Creates a new SHA-256 MessageDigest on each call and returns the 32-byte digest of the
         * input's UTF-8 bytes.
         */
        @JvmStatic
        fun sha256(input: String): ByteArray {
            val digest = MessageDigest.getInstance("SHA-256")
            return digest.digest(input.toByteArray(Charsets.UTF_8))
        }
    }
}
