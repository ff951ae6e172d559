/*
 * Holds the setup survey result screen's UI state in several state flows and keeps the survey item
 * lists, the stored survey flags and the sample email form in step. Construction clears the survey
 * item manager and starts an Rx load whose result goes to SurveyDataLoadedHandler. It then fills
 * four item lists from the manager, logs a screen analytics event, subscribes to pending-type
 * state and launches a coroutine that syncs the personal and financial flags. The other methods
 * change one item list or form field at a time through StateFlow.update, and several also write a
 * boolean to the survey shared preferences.
 */
package ui.surveyresult

import account2.AccountSettingsProvider
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import androidx.lifecycle.viewModelScope
import breach.BreachServicesInteractor
import insight.ConstantSwitchCallback
import com.att.mobilesecurity.R
import com.google.gson.reflect.TypeToken
import com.peltara.shaded.slf4j.Logger
import common.AnalyticsEventMaps
import common.SettingsKeyValueStore
import datapresence.DataPresenceChecker
import app.dashboard3.DispatchAction
import app.dashboard3.SubscriptionCallbackDispatcher
import emailform.EmailSubmissionState
import app.fenrorel.ReportInputEvent
import app.fenrorel.SampleEmailInputUiState
import app.analytics.events3.ScreenViewEventData
import app.analytics8.ActionDispatcher2
import app.analytics8.BreachNewsCenterErrorHandler
import app.analytics8.ErrorDispatchAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory
import app.monitoring.items.UserInfoType
import app.navigation2.Navigator
import pending.PendingTypeProvider
import preferences.PreferencesManager
import reporting.TasksAnalyticsEventReporter
import repository.DataRepository
import rx.Scheduler
import app.dashboard.survey.SurveyItemsManager
import app.dashboard.survey.SurveyResultItem
import tasks.SurveyOnSubscribe
import util.NetworkConnectivityObserver
import util.StringProvider
import util.addSubscription
import validation.EmailValidator
import app.network.viewmodel.BaseViewModel
import app.network.viewmodel.NetworkStateCallback

/**
 * View model for the Setup Survey Result screen
 *
 * @property appNavigator Navigator for handling navigation events
 * @property surveyPreferences SurveyPreferences for managing survey data
 * @property emailValidator Validator for email addresses
 * @property stringProvider Provider for localized strings
 * @property breachServicesInteractor Interactor for observing subscribed breach services
 * @property preferencesManager PreferencesManager for managing user preferences
 * @property networkConnectivityObserver NetworkConnectivityObserver for observing network connectivity
 * @property pendingTypeProvider PendingTypeProvider for retrieving type of pending item
 * @property dataPresenceChecker DataPresenceChecker for checking master key setup status
 * @property surveyItemsManager SurveyItemsManager for managing survey data
 * @property mStartSurveyPageEvent TasksAnalyticsEventReporter for reporting task analytics events
 */
class SurveyResultViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val dataPresenceChecker: DataPresenceChecker,
    private val stringProvider: StringProvider,
    private val emailValidator: EmailValidator,
    private val surveyItemsManager: SurveyItemsManager,
    private val preferencesManager: PreferencesManager,
    val dataRepository: DataRepository,
    private val settingsStore: AccountSettingsProvider,
    private val appNavigator: Navigator,
    private val breachServicesInteractor: BreachServicesInteractor,
    private val surveyPreferences: SurveyPreferences,
    private val networkConnectivityObserver: NetworkConnectivityObserver,
    private val pendingTypeProvider: PendingTypeProvider,
    private val mStartSurveyPageEvent: TasksAnalyticsEventReporter,
    private val mainScheduler: Scheduler,
    private val subscribeScheduler: Scheduler,
    private val backgroundScheduler: Scheduler,
) : BaseViewModel<NetworkStateCallback>(networkConnectivityObserver) {

    val logger: Logger = LoggerFactory.getLogger(SurveyResultViewModel::class.java)

    /**
     * Each mutable flow is private and exposed read-only, so only this view model changes screen
     * state; sampleEmailState starts at DEFAULT_EMAIL_INPUT and the other two flows start at
     * false.
     */
    private val _state = MutableStateFlow(SurveyResultUiState())
    val stateFlow = _state.asStateFlow()

    private val _sampleEmailState = MutableStateFlow<EmailSubmissionState>(DEFAULT_EMAIL_INPUT)
    val sampleEmailStateFlow = _sampleEmailState.asStateFlow()

    private val _emailFormState = MutableStateFlow(SampleEmailInputUiState())
    val emailFormStateFlow = _emailFormState.asStateFlow()

    private val _isMasterKeyState = MutableStateFlow(false)
    val isMasterKeyStateFlow = _isMasterKeyState.asStateFlow()

    private val _flagState = MutableStateFlow(false)
    val flagStateFlow = _flagState.asStateFlow()

    val defaultLimit: String = "100"

    init {
        // Items are cleared first so the load below and the list reads after it start from an
        // empty manager, not one left over from an earlier screen.
        surveyItemsManager.clearItems()

        val surveyResultItems = rx.Single.fromCallable(
            SurveyOnSubscribe(
                this,
                3
            )
        ).subscribeOn(subscribeScheduler).observeOn(mainScheduler)
        // The loaded items are passed to SurveyDataLoadedHandler through DispatchAction code 0x04,
        // and failures go to ErrorDispatchAction code 0x11; the disposable is kept in disposables
        // with the other subscriptions.
        disposables.add(
            surveyResultItems.o(
                DispatchAction(
                    0x04,
                    SurveyDataLoadedHandler(this)
                ),
                ErrorDispatchAction(this, 0x11)
            )
        )
        // The four lists are read from the manager at once, without waiting for the load above;
        // callSpamSurveyItems and passwordSurveyItems keep their values from the initial
        // SurveyResultUiState.
        _state.update {
            it.copy(personalSurveyItems = surveyItemsManager.getAnsweredItems())
        }
        _state.update {
            it.copy(malwareSurveyItems = surveyItemsManager.getPendingItems())
        }
        _state.update {
            it.copy(maliciousSurveyItems = surveyItemsManager.getActiveItems())
        }
        _state.update {
            it.copy(financialSurveyItems = surveyItemsManager.getRemainingItems())
        }


        // Answered items stored as JSON in preferences are read back as a list of
        // SurveyResultItem, with an empty list as the fallback value.
        val surveyAnsweredItems: List<SurveyResultItem> =
            preferencesManager.fromJson(listOf<SurveyResultItem>(), object : TypeToken<List<SurveyResultItem>>() {}.type)

        val currentList = stateFlow.value

        // All six item lists are concatenated into one list and merged with the stored answered
        // items, and the result feeds only the task parameters of the screen analytics event.
        val surveyNotAnsweredItems = currentList.financialSurveyItems +
                currentList.callSpamSurveyItems +
                currentList.malwareSurveyItems +
                currentList.maliciousSurveyItems +
                currentList.personalSurveyItems +
                currentList.passwordSurveyItems

        val mergedList =
            surveyItemsManager.mergeItems(surveyAnsweredItems, surveyNotAnsweredItems)

        val screenEvent = ScreenViewEventData(
            screenName = AppScreen.SETUP_SURVEY_RESULT.value,
            appArea = FlowStep.SURVEY.value,
            objectType = UiElementType.SCREEN.type,
            metaData = TasksAnalyticsEventReporter.buildTaskParams(mergedList)
        )
        mStartSurveyPageEvent.analyticsReporter.logEvent("Screen", screenEvent.toMap(), false)

        // Pending-type state is observed on the main scheduler; values reach ExistingUserPages
        // through dispatcher code 0x06 and errors go to BreachNewsCenterErrorHandler code 0x18.
        disposables.add(
            pendingTypeProvider.observeState(false)
                .subscribeOn(subscribeScheduler)
                .observeOn(
                    mainScheduler
                ).subscribe(
                    SubscriptionCallbackDispatcher(
                        0x06,
                        ExistingUserPages(this)
                    ),
                    BreachNewsCenterErrorHandler(
                        this,
                        0x18
                    )
                )
        )
        viewModelScope.launch(ioDispatcher) {
            // Once both stored flags are true the sync is skipped, so ID monitoring data is only
            // queried while at least one of them is false.
            if (surveyPreferences.isPersonalDataSurveyChecked() && surveyPreferences.isFinancialDataSurveyChecked()) {
                return@launch
            }
            // The first value of the pair sets the personal flag and the second sets the financial
            // flag; either flag is only ever set to true here, never cleared.
            val idMonitoringStatus =
                surveyItemsManager.isIdMonitoringDataAdded()
            if (idMonitoringStatus.first) {
                SettingsKeyValueStore.putBooleanPreference(
                    surveyPreferences.sharedPreferences,
                    "is_personal_data_survey_checked",
                    true
                )
            }
            if (idMonitoringStatus.second) {
                SettingsKeyValueStore.putBooleanPreference(
                    surveyPreferences.sharedPreferences,
                    "is_financial_data_survey_checked",
                    true
                )
            }
            // The personal item is updated only when its flag is true, but the financial item is
            // always updated. For example, if the pair is (true, false) and neither flag was set,
            // the personal item becomes checked and the financial item gets isChecked false.
            val isPersonalDataSurvey = surveyPreferences.isPersonalDataSurveyChecked()
            if (isPersonalDataSurvey) {
                updateItemsByType(
                    UserInfoType.PERSONAL_DATA,
                    isPersonalDataSurvey
                )
            }
            updateItemsByType(
                UserInfoType.FINANCIAL_DATA,
                surveyPreferences.isFinancialDataSurveyChecked()
            )
        }
    }

    /**
     * Updates the master key item and its stored survey flag from the master key setup status
     */
    suspend fun refreshMasterKeyState() {
        // isMasterKeyNeeded is the inverse of the setup status, while the stored flag and the
        // item's checked state copy it directly.
        val isMasterKeySetupDone = dataPresenceChecker.isMasterKeySetupDone()
        _state.update {
            it.copy(isMasterKeyNeeded = !isMasterKeySetupDone)
        }
        SettingsKeyValueStore.putBooleanPreference(
            surveyPreferences.sharedPreferences,
            "is_master_key_survey_checked",
            isMasterKeySetupDone
        )
        _state.update { currentState ->
            val uodatedList = currentState.financialSurveyItems.map {
                if (it.itemType == UserInfoType.MASTER_KEY) {
                    // A master key item counts one item when setup is done and zero otherwise;
                    // only items in financialSurveyItems are changed.
                    it.copy(isChecked = isMasterKeySetupDone, itemsCount = if (isMasterKeySetupDone) 1 else 0)
                } else {
                    it
                }
            }
            currentState.copy(financialSurveyItems = uodatedList)
        }
    }


    /**
     * Sets the enabled state of both personal and financial data items, looking only in
     * financialSurveyItems.
     */
    fun updatePersonalDataItems(enabled: Boolean) {
        _state.update { currentState ->
            val updatedList = currentState.financialSurveyItems.map {
                if (it.itemType == UserInfoType.PERSONAL_DATA || it.itemType == UserInfoType.FINANCIAL_DATA) {
                    it.copy(enabled = enabled)
                } else {
                    it
                }
            }
            currentState.copy(financialSurveyItems = updatedList)
        }
    }

    /**
     * Updated email form validity
     */
    fun updateEmailFormValidity() {
        val emailForm = _emailFormState
        // The button is enabled only when both fields are non-empty; a set confirmEmailIdError
        // does not disable it. For example, "a" and "" gives false, while "a" and "b" gives true
        // even though they differ.
        emailForm.value = emailForm.value.copy(
            isButtonEnabled = emailForm.value.emailId.length > 0 && emailForm.value.confirmEmailId.length > 0
        )
    }

    /**
     * Loads breach services
     */
    fun loadBreachServices() {
        // The final observeOn puts the callback on the main scheduler, where selectServiceItems
        // updates state; each call adds another subscription to disposables.
        breachServicesInteractor.observeSubscribed()
            .observeOn(subscribeScheduler)
            .subscribeOn(subscribeScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                ConstantSwitchCallback(
                    0x05
                ) { notification ->
                    val value = notification.value
                    // An empty notification value leaves the select services item as it is; errors
                    // go to ActionDispatcher2 code 0x14.
                    if (value.isNotEmpty()) {
                        selectServiceItems()
                    }
                },
                ActionDispatcher2(
                    this,
                    0x14
                )
            ).addSubscription(disposables)
    }

    /**
     * Handles email input events
     *
     * @param event The email input event
     */
    fun onEmailInputEvent(event: ReportInputEvent) {
        val emailFormData = _emailFormState
        // Editing the first field clears any confirmation error, so a mismatch is only shown again
        // when the confirmation field changes.
        if (event is ReportInputEvent.TextEvent) {
            emailFormData.value = emailFormData.value.copy(
                emailId = event.text,
                confirmEmailIdError = ""
            )

            updateEmailFormValidity()

        } else if (event is ReportInputEvent.MessageEvent) {
            emailFormData.value = emailFormData.value.copy(confirmEmailId = event.text)
            val emailForm = _emailFormState
            val error = if (emailForm.value.emailId != emailForm.value.confirmEmailId) {
                stringProvider.getString(R.string.send_sample_email_input_error)
            } else if (!emailValidator.isValid(emailForm.value.emailId)) {
                stringProvider.getString(R.string.reg_email_is_not_valid_error)
            } else ""
            emailForm.update { obj -> obj.copy(confirmEmailIdError = error) }
            // Event types other than TextEvent and MessageEvent change nothing.
            updateEmailFormValidity()
        }
    }

    /**
     * Sets the flag state (used to show network dialog)
     */
    fun setFlagState(visible: Boolean) {
        // Writes showNoNetworkDialog on the main UI state.
        _state.update {
            it.copy(showNoNetworkDialog = visible)
        }
    }

    /**
     * Changes the master key state; resets the email input when it is turned off
     */
    fun onMasterKeyToggled(isEnable: Boolean) {
        _isMasterKeyState.update { isEnable }
        // Turning the toggle off resets the submission state and clears both email fields, so
        // reopening the form starts empty.
        if (!isEnable) {
            _sampleEmailState.update { DEFAULT_EMAIL_INPUT }
            _emailFormState.update { SampleEmailInputUiState() }
        }
        if (isEnable) {
            // Only turning the toggle on logs a view event, for the data breach email capture
            // drawer.
            val event = AnalyticsEventMaps.buildRequestMap(
                AppScreen.SETUP_SURVEY_RESULT.value,
                FlowStep.SURVEY.value,
                UiElementType.DRAWER.type,
                "data breach email capture form",
                null
            )
            mStartSurveyPageEvent.analyticsReporter.logViewEvent(event)
        }
    }

    /**
     * Marks survey items as checked based on type passed
     */
    fun markSurveyItemsChecked(featureType: Int) {

        // Matching items are marked checked on the objects already in the current list, and the
        // same list is put back into a copied state.
        val checkedCallsSpam = stateFlow.value.callSpamSurveyItems
        checkedCallsSpam
            .filter { it.itemId == featureType }
            .forEach { it.isChecked = true }

        _state.update {
            it.copy(callSpamSurveyItems = checkedCallsSpam)
        }

        // Feature type 3 stores the text blocking flag and 2 stores the call spam flag; other
        // values change only the item list.
        when (featureType) {
            3 -> {
                SettingsKeyValueStore.putBooleanPreference(
                    surveyPreferences.sharedPreferences,
                    "is_text_blocking_survey_checked",
                    true
                )
            }

            2 -> {
                SettingsKeyValueStore.putBooleanPreference(
                    surveyPreferences.sharedPreferences,
                    "is_call_spam_survey_checked",
                    true
                )
            }
        }
    }

    /**
     * Marks the select services item as checked
     */

    fun selectServiceItems() {
        // The stored flag is written before the state update, and only SELECT_SERVICES items in
        // passwordSurveyItems are marked checked.
        surveyPreferences.markChooseMonitoredCompaniesSurveyChecked()

        _state.update { currentState ->
            val updatedList = currentState.passwordSurveyItems.map {
                if (it.itemType == UserInfoType.SELECT_SERVICES) {
                    it.copy(isChecked = true)
                } else {
                    it
                }
            }
            currentState.copy(passwordSurveyItems = updatedList)
        }
    }

    /**
     * Changes only items in financialSurveyItems, so an item type kept in another list is not
     * touched; isChecked can be set to true or false here.
     */
    fun updateItemsByType(itemType: UserInfoType, isChecked: Boolean) {
        _state.update { currentState ->
            val updatedList = currentState.financialSurveyItems.map {
                if (it.itemType == itemType) {
                    it.copy(isChecked = isChecked)
                } else {
                    it
                }
            }
            currentState.copy(financialSurveyItems = updatedList)
        }
    }

    /**
     * Works like updateItemsByType but on malwareSurveyItems, and it always checks the item and
     * never unchecks it.
     */
    fun updateSecondaryItemsByType(itemType: UserInfoType) {
        _state.update { currentState ->
            val updatedList = currentState.malwareSurveyItems.map {
                if (it.itemType == itemType) {
                    it.copy(isChecked = true)
                } else {
                    it
                }
            }
            currentState.copy(malwareSurveyItems = updatedList)
        }
    }

    companion object {
        /**
         * The submission state used at start and whenever the master key toggle is turned off.
         */
        private val DEFAULT_EMAIL_INPUT = EmailSubmissionState.EmailInput
    }
}
