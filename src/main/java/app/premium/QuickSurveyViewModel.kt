/*
 * Keeps the quick survey's item list in step with the user's carrier plan. On creation it
 * subscribes to the plan provider's Rx stream on the given schedulers and turns it into a Flow.
 * For each distinct plan it rebuilds the list through loadSurveyItems, publishing one shared list
 * both in uiState and in surveyItems. Item clicks edit that shared list and selectedCategories
 * directly, and getSelectedItems reads it back. A screen-view analytics event is sent once at
 * construction.
 */
package app.premium

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import app.analytics5.TaskAnalyticsReporter
import app.dashboard.survey.ThreatCategory
import app.flow2.asFlow
import app.holder2.ServiceHolder
import app.network.viewmodel.BaseViewModel
import app.plan.AttPlanTypeProvider
import app.plan.CarrierPlan
import app.settings4.SettingsStore
import app.util.NetworkMonitor
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import rx.Scheduler

class QuickSurveyViewModel(
    private val repository: AttPlanTypeProvider,
    val preferencesManager: SettingsStore,
    val kpiEventQuickSurvey: ServiceHolder,
    mStartSurveyPageEvent: TaskAnalyticsReporter,
    private val networkConnectivityObserver: NetworkMonitor,
    private val observeScheduler: Scheduler,
    private val subscribeScheduler: Scheduler
) : BaseViewModel<QuickSurveyEvent>(networkConnectivityObserver) {

    init {
        MutableStateFlow(if (repository.isPremium()) PremiumState.NoState.INSTANCE else PremiumState.Status(false))
    }

    /**
     * Written only by loadSurveyItems; until a handled plan arrives the list stays empty and
     * userType stays NoState.
     */
    private val _uiState: MutableStateFlow<QuickSurveyUiState> = MutableStateFlow(QuickSurveyUiState())
    val uiState: StateFlow<QuickSurveyUiState> = _uiState.asStateFlow()
    /**
     * After each load this is the same list instance as uiState's quickSurveyItemsList, so index
     * assignments made through it by the item click handler reach the UI without a new uiState
     * value.
     */
    var surveyItems: SnapshotStateList<SurveyItemsModel> = SnapshotStateList()
    /**
     * Changed only by the item click handler in the shown code: a category is appended on select
     * and its first occurrence removed on deselect; loadSurveyItems leaves it untouched.
     */
    val selectedCategories = ArrayList<ThreatCategory>()

    init {
        // distinctUntilChanged drops repeat emissions of the same plan, so an unchanged plan never
        // rebuilds the list and wipes the user's selections.
        viewModelScope.launch {
            repository.observePlan()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .asFlow()
                .distinctUntilChanged()
                .collectLatest { plan ->
                    when (plan) {
                        // Both ATT_ plans map to NoState, which gives the six-item list that
                        // starts with call spam.
                        CarrierPlan.ATT_BASIC -> {
                            loadSurveyItems(PremiumState.NoState.INSTANCE)
                        }

                        CarrierPlan.ATT_PREMIUM -> {
                            loadSurveyItems(PremiumState.NoState.INSTANCE)
                        }

                        // CA_ plans map to Status carrying whether the plan is premium; any other
                        // plan leaves the current state as it is.
                        CarrierPlan.CA_BASIC -> {
                            loadSurveyItems(PremiumState.Status(false))
                        }

                        CarrierPlan.CA_PREMIUM -> {
                            loadSurveyItems(PremiumState.Status(true))
                        }

                        else -> {}
                    }
                }
        }
        // Screen-view payload from the survey setup screen, survey flow step and screen element
        // type, tracked as a "Screen" event.
        val screenData = ScreenViewEventData(
            AppScreen.SETUP_SURVEY.value,
            FlowStep.SURVEY.value,
            UiElementType.SCREEN.type
        )
        val map = screenData.toMap()
        mStartSurveyPageEvent.analyticsTracker.trackEventWithOptions("Screen", map, false)
    }

    /**
     * Builds a fresh list with every item unselected, so each plan change clears earlier
     * selections. Only NoState versus Status decides the contents: the flag inside Status is not
     * read, so Status(true) and Status(false) both give the same five items and differ only in the
     * stored userType.
     */
    private fun loadSurveyItems(userType: PremiumState) {
        val ui = uiState.value
        val surveyList = SnapshotStateList<SurveyItemsModel>()
        when(userType) {
            // Matched by equality with the singleton; adds call spam first, then the same five
            // items the Status branch lists, in the same order.
            PremiumState.NoState.INSTANCE -> {
            surveyList.add(
                SurveyItemsModel(
                    R.drawable.active_armor_caller_id_icon,
                    R.string.i_want_to_block_and_reduce_spam_calls,
                    ThreatCategory.CALL_SPAM.name,
                    false
                )

            )
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_insight_data_breach_alert,
                        R.string.i_want_alerts_for_data_breach,
                        ThreatCategory.PASSWORD.name,
                        false
                    )
                )
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_social_media,
                        R.string.i_want_to_protect_my_social_media,
                        ThreatCategory.PERSONAL_ID.name,
                        false
                    )
                )
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_wifi_security_small,
                        R.string.i_want_to_protect_wifi_connections,
                        ThreatCategory.MALWARE.name,
                        false
                    )
                )
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_insight_network,
                        R.string.i_want_protection_for_safe_browsing,
                        ThreatCategory.MALICIOUS_LINKS.name,
                        false
                    )
                )
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_credit_card,
                        R.string.i_want_alerts_for_personal_data_or_financial_data_on_dark_web,
                        ThreatCategory.FINANCIAL.name,
                        false
                    )
                )
            }
            is PremiumState.Status -> {
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_insight_data_breach_alert,
                        R.string.i_want_alerts_for_data_breach,
                        ThreatCategory.PASSWORD.name,
                        false
                    )
                )
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_social_media,
                        R.string.i_want_to_protect_my_social_media,
                        ThreatCategory.PERSONAL_ID.name,
                        false
                    )
                )
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_wifi_security_small,
                        R.string.i_want_to_protect_wifi_connections,
                        ThreatCategory.MALWARE.name,
                        false
                    )
                )
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_insight_network,
                        R.string.i_want_protection_for_safe_browsing,
                        ThreatCategory.MALICIOUS_LINKS.name,
                        false
                    )
                )
                surveyList.add(
                    SurveyItemsModel(
                        R.drawable.ic_credit_card,
                        R.string.i_want_alerts_for_personal_data_or_financial_data_on_dark_web,
                        ThreatCategory.FINANCIAL.name,
                        false
                    )
                )
            }
        }
        surveyItems = surveyList

        // Setting a new state object makes uiState emit, so collectors see the new list and
        // userType together.
        _uiState.value = ui.copy(
            quickSurveyItemsList = surveyList,
            userType = userType
        )
    }

    /**
     * Scans surveyItems in order and returns a new list of the selected entries, empty when none
     * are; the click handler uses its size to cap selections at three.
     */
    fun getSelectedItems(): ArrayList<SurveyItemsModel> {
        val list = ArrayList<SurveyItemsModel>()
        for (item in surveyItems) {
            if (item.isSurveySelected) {
                list.add(item)
            }
        }
        return list
    }
}
