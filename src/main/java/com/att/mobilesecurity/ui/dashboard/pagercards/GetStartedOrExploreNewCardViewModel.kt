/*
 * Holds the state of a dashboard setup card and a sample-email form. Four private
 * MutableStateFlows hold card, master-key check, survey and email form state, each published
 * read-only; the methods replace their values with copies. Setup progress comes from the task list
 * stored in SettingsStore and counted by SurveyItemsRepository. Finishing that list as a premium
 * user, or skipping it, logs an analytics click, empties the list and sets a skipped flag in
 * shared preferences. Breach service updates are observed with RxJava, and the subscription is
 * kept in the inherited compositeSubscription.
 */
package com.att.mobilesecurity.ui.dashboard.pagercards

import app.animation.AppUtils
import app.animation.PrefsHelper
import app.evrato.AlteFenHelper
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import com.google.gson.reflect.TypeToken
import com.peltara.shaded.slf4j.Logger
import app.premium.PremiumState
import app.navigation2.Navigator
import app.plan.PlanDataSource
import app.plan.PlanRepository
import app.analytics.events.NavigationClickEventData
import app.analytics.events.ProfileHolder
import app.analytics2.AnalyticsTracker
import analytics.views.UiClickEventData
import app.account.AppScreen
import app.account.ElementAction
import app.account.FlowStep
import app.account.UiElementType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.breach4.BreachServicesInteractor
import m50.EmailValidator2
import app.dashboard.survey.SurveyItemsManager
import app.dashboard.survey.SurveyItemsRepository
import app.dashboard.survey.SurveyResultItem
import app.settings4.SettingsStore
import account.AccountRepository
import app.fenrorel.ReportInputEvent
import app.fenrorel.SampleEmailInputUiState
import account2.AccountStateProvider
import app.viewmodel.BaseViewModel
import app.util.ResourceManager
import rx.Scheduler
import app.registration3.AccountDataSource
import app.dashboard3.AnnouncementState
import app.analytics.events3.AppPreferences
import ui.surveyresult.SurveyDefaults
import ui.surveyresult.SurveyPreferences
import insight.ActionAdapter
import y01.MainThreadScheduler
import scheduler.CoroutineContext2
import app.analytics8.ActionDispatcher2
import app.premium4.AccountStateManager
import app.dashboard.cardactions.GetStartedUiState
import app.dashboard.cardactions.NonEmptyCollectionHandler
import app.analytics3.AnalyticsTracker as SurveyAnalytics

class GetStartedOrExploreNewCardViewModel(
    private val dashboardUpgradeStoreUtil: AnnouncementState,
    private val preferencesManager: SettingsStore,
    setupTaskHelper: SurveyItemsManager,
    private val masterKeyChecker: AlteFenHelper,
    sessionStore: AccountStateManager,
    securityEventLogger: AccountRepository,
    private val appNavigator: Navigator,
    private val breachServicesInteractor: BreachServicesInteractor,
    upgradeState: PlanRepository,
    private val stringResolver: ResourceManager,
    private val emailValidatorHelper: EmailValidator2,
    private val preferenceStore: SurveyPreferences,
    private val surveyScreenViewEvent: AppPreferences,
    private val surveyNavigationClickEvent: ProfileHolder,
    private val surveyUiClickEvent: AnalyticsTracker,
    private val homeDashboardAnalyticsEvent: SurveyAnalytics,
    mainScheduler: MainThreadScheduler,
    computationScheduler: rx.Scheduler,
    ioScheduler: rx.Scheduler,
    dispatcher: CoroutineContext2
) : BaseViewModel(null) {
    /**
     * Constructor parameters are kept under the supertypes the rest of the class uses, so only
     * those types' members are reachable here.
     */
    private val setupTaskHelper: SurveyItemsRepository = setupTaskHelper
    private val sessionStore: AccountStateProvider = sessionStore
    private val securityEventLogger: AccountDataSource = securityEventLogger
    private val upgradeState: PlanDataSource = upgradeState
    private val mainScheduler: Scheduler = mainScheduler
    private val computationScheduler: Scheduler = computationScheduler
    private val ioScheduler: Scheduler = ioScheduler
    private val dispatcher: CoroutineDispatcher = dispatcher

    val logger: Logger = AppUtils.getLogger(GetStartedOrExploreNewCardViewModel::class.java, "getLogger(...)")

    private val cardState = MutableStateFlow(GetStartedUiState(0))
    val cardStateFlow = cardState.asStateFlow()
    private val masterKeyCheckedState = MutableStateFlow(false)
    val masterKeyCheckedStateFlow = masterKeyCheckedState.asStateFlow()
    private val surveyState = MutableStateFlow(SurveyDefaults.INITIAL_EMAIL_INPUT)
    val surveyStateFlow = surveyState.asStateFlow()
    private val emailFormState = MutableStateFlow(SampleEmailInputUiState())
    val emailFormFlow = emailFormState.asStateFlow()

    companion object {
        @JvmStatic
        suspend fun checkMasterKeySurvey(vm: GetStartedOrExploreNewCardViewModel) {
            val isAlteFenEnabled = vm.masterKeyChecker.isAlteFenEnabled()
            vm.cardState.update { oldState -> oldState.copy(isGetPremiumEnabled = !isAlteFenEnabled) }
            PrefsHelper.putBoolean(vm.preferenceStore.sharedPreferences, "is_master_key_survey_checked", isAlteFenEnabled)
        }

        @JvmStatic
        fun applySurveyResult(vm: GetStartedOrExploreNewCardViewModel, result: PremiumState?) {
            // Replaces the card state with a copy, and a null result is stored as is.
            vm.cardState.value = vm.cardStateFlow.value.copy(surveyResult = result)
        }
    }

    fun updateSendEnabled() {
        with(emailFormState) {
            // Send is enabled as soon as both fields are non-empty, whatever the validation
            // message says, so mismatched addresses still enable it.
            val isSendEnabled = value.emailId.isNotEmpty() && value.confirmEmailId.isNotEmpty()
            value = value.copy(isSendEnabled = isSendEnabled)
        }
    }

    fun getNextStep(): SurveyResultItem? {
        val surveyItemsList = getSelectedSurveyItemsList()
        val completedSurveyItemsCount = setupTaskHelper.countCompleted(surveyItemsList)
        val totalSurveyItemsCount = setupTaskHelper.countTotal(getSelectedSurveyItemsList())
        // The integer counts are divided as floats and truncated: 3 of 4 gives 75, 1 of 3 gives
        // 33.33 and then 33, and 4 of 4 gives 100. A zero total makes the division yield NaN or
        // Infinity instead of throwing.
        val progress = ((completedSurveyItemsCount / totalSurveyItemsCount.toFloat() * 100f).toInt())

        // The progress bar flag is true only at exactly 100, and getNextItem below receives that
        // same flag.
        cardState.value = cardState.value.copy(isShowProgressBar = progress == 100)
        // A premium user who has finished takes the same skip path as the Skip anyway button, so
        // no next step is returned.
        if (progress == 100 && cardStateFlow.value.isPremium) {
            skipSurvey()
            return null
        }
        return setupTaskHelper.getNextItem(getSelectedSurveyItemsList(), cardStateFlow.value.isShowProgressBar)
    }

    fun getSelectedSurveyItemsList(): List<SurveyItemsModel>? {
        // The TypeToken carries the full generic List type so the store can deserialize the saved
        // list. emptyList is passed as the default argument.
        val type = object : TypeToken<List<SurveyItemsModel>>() {}.type
        return preferencesManager.read(emptyList<SurveyItemsModel>(), type) as List<SurveyItemsModel>?
    }

    fun observeSurveyItems() {
        val listener = breachServicesInteractor.observeBreachServices()
            .observeOn(ioScheduler)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(ActionAdapter(1, NonEmptyCollectionHandler(this)), ActionDispatcher2(this, 19))
        // The subscription is kept in the inherited compositeSubscription rather than discarded,
        // so it can be unsubscribed with the rest.
        compositeSubscription.add(listener)
    }

    fun handleEmailAction(inputText: ReportInputEvent) {
        if (inputText is ReportInputEvent.MessageEvent) {
            // This is the first address field. Storing it clears any validation message, since
            // validation runs only on confirmation input.
            val inputTextValue = inputText.inputTextValue
            emailFormState.value = emailFormState.value.copy(emailId = inputTextValue, yourInputText = "")
            updateSendEnabled()
        } else if (inputText is ReportInputEvent.TextEvent) {
            with(emailFormState) {
                val inputTextValue = inputText.inputTextValue
                value = value.copy(confirmEmailId = inputTextValue)
                val validationText = when {
                    value.emailId != value.confirmEmailId -> {
                        stringResolver.getString(R.string.send_sample_email_input_error)
                    }
                    !emailValidatorHelper.isValid(value.emailId) -> {
                        stringResolver.getString(R.string.reg_email_is_not_valid_error)
                    }
                    else -> {
                        ""
                    }
                }
                // update applies the message atomically on top of the confirmation already written
                // above.
                update { oldState -> oldState.copy(yourInputText = validationText) }
            }
            updateSendEnabled()
        }
    }

    fun trackFinishSetupEvent(screenName: AppScreen, appArea: FlowStep) {
        val surveyItemsList = getSelectedSurveyItemsList()
        val totalSurveyItemsCount = setupTaskHelper.countTotal(surveyItemsList)
        val completedSurveyItemsCount = setupTaskHelper.countCompleted(getSelectedSurveyItemsList())
        // The counts go in as decimal strings under the setup_tasks keys. For example, a total of
        // 4 with 3 completed becomes "4" and "3".
        val extraMap = HashMap<String, String>().apply {
            put("setup_tasks.total", totalSurveyItemsCount.toString())
            put("setup_tasks.completed", completedSurveyItemsCount.toString())
        }
        val eventMap = NavigationClickEventData(
            appScreenName = screenName.value,
            appAreaName = appArea.value,
            elementType = UiElementType.CARD.type,
            elementName = "Finish your setup",
            navigatedScreenName = "quick survey result tasks screen",
            eventLabel = "finish setup ",
            extraInformation = extraMap
        )
            .toMap()
        surveyNavigationClickEvent.analytics.trackNavigationClick(eventMap, false)
    }

    fun setLoading(loading: Boolean) {
        cardState.value = cardState.value.copy(isLoading = loading)
    }

    /**
     * Turning the check off resets both the survey and the email form to their initial values,
     * while turning it on leaves them unchanged.
     */
    fun setMasterKeySurveyChecked(isAlteFenEnabled: Boolean) {
        masterKeyCheckedState.value = isAlteFenEnabled
        if (!isAlteFenEnabled) {
            surveyState.value = SurveyDefaults.INITIAL_EMAIL_INPUT
            emailFormState.value = SampleEmailInputUiState()
        }
    }

    fun skipSurvey() {
        val eventMap = UiClickEventData(
            AppScreen.DASHBOARD.value,
            FlowStep.HOME_DASHBOARD.value,
            UiElementType.TEXT.type,
            "Skip anyway",
            ElementAction.HIDE_FINISH_SETUP_CARD.value,
            "hide finish setup card confirmation prompt drawer"
        )
            .toMap()
        surveyUiClickEvent.analytics.trackUiClick(eventMap, false)
        setLoading(false)
        preferencesManager.save(emptyList<SurveyItemsModel>())
        val currentState = cardState.value
        // The list is read back after saving the empty one, so totalUnCompletedSetupSteps mirrors
        // what the store now returns, and a null read becomes an empty list.
        val surveyItemsList = getSelectedSurveyItemsList()
        cardState.value = currentState.copy(totalUnCompletedSetupSteps = surveyItemsList ?: emptyList())
        // This flag and is_master_key_survey_checked both go to preferenceStore's shared
        // preferences, which are separate from the task list held in preferencesManager.
        PrefsHelper.putBoolean(preferenceStore.sharedPreferences, "is_survey_skipped", true)
    }

}
