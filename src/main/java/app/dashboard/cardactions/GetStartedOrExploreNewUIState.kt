/*
 * Holds the immutable UI state for the get-started or explore-new card; every field has a default,
 * so an empty constructor gives a non-premium user with PremiumState.NoState and no survey items.
 */
package app.dashboard.cardactions

import app.premium.PremiumState
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel

data class GetStartedOrExploreNewUIState(
    val isPremium: Boolean = false,
    val isUpgrade: Boolean = false,
    val isCross: Boolean = false,
    val isVaultUnlocked: Boolean = false,
    val isMasterKeySetupDone: Boolean = false,
    val showBottomSheet: Boolean = false,
    val surveyItemList: List<SurveyItemsModel> = emptyList(),
    val userType: PremiumState = PremiumState.NoState,
    val selectedSurveyStepsCompleted: Boolean = false
)
