/*
 * Events the survey UI sends upward: one carries the total item count and chosen items for the
 * result screen, the other asks to go back.
 */
package app.premium

import app.network.viewmodel.NetworkStateCallback
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel

sealed class QuickSurveyEvent : NetworkStateCallback {
    data class NavigateToSurveyResultScreen(val totalSurveyItemsCount: Int, val item: List<SurveyItemsModel>) : QuickSurveyEvent()
    object NavigateBack : QuickSurveyEvent()
}
