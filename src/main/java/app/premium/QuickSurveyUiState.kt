/*
 * State for the survey screen: the observable item list and the plan-derived user type, starting
 * empty and NoState.
 */
package app.premium

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel

data class QuickSurveyUiState(
    val quickSurveyItemsList: SnapshotStateList<SurveyItemsModel> = SnapshotStateList(),
    val userType: PremiumState = PremiumState.NoState.INSTANCE
)
