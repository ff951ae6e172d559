/*
 * Immutable snapshot of everything the survey result screen shows: the premium and master-key
 * flags, step counts, dialog and pending state, one list of result items per survey category, and
 * the selected survey items.
 */
package ui.surveyresult

import app.dashboard.survey.SurveyResultItem
import app.norredor.PendingStateType
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel

/**
 * Every property has a default, so SurveyResultUiState() is a valid empty state, and each list
 * default creates its own new list. Because all properties are val, a change is expressed by
 * building a new instance, for example with copy.
 */
data class SurveyResultUiState(
    val isPremium: Boolean = false,
    val isMasterKeyNeeded: Boolean = false,
    val totalSurveyItemCount: Int = 0,
    val totalCompletedStepCount: Int = 0,
    val recomposeCallSpamSurveyItemsState: Boolean = true,
    val showNoNetworkDialog: Boolean = false,
    val pendingType: PendingStateType = PendingStateType.NONE,
    val financialSurveyItems: List<SurveyResultItem> = mutableListOf(),
    val callSpamSurveyItems: List<SurveyResultItem> = mutableListOf(),
    val malwareSurveyItems: List<SurveyResultItem> = mutableListOf(),
    val maliciousSurveyItems: List<SurveyResultItem> = mutableListOf(),
    val personalSurveyItems: List<SurveyResultItem> = mutableListOf(),
    val passwordSurveyItems: List<SurveyResultItem> = mutableListOf(),
    val selectedSurveyItems: List<SurveyItemsModel> = mutableListOf()
)
