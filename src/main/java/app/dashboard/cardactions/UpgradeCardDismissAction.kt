/*
 * Dismiss handler for the upgrade card: premium users get the bottom sheet, while others skip the
 * survey, lose the card from the dashboard and have three upgrade preference flags set to false.
 */
package app.dashboard.cardactions

import androidx.compose.runtime.State
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class UpgradeCardDismissAction(
    private val fragment: GetStartedOrExploreNewCardFragment,
    private val state: State<GetStartedUiState>
) : () -> Unit {
    override fun invoke() {
        // Reads state.value at click time, so the current premium flag decides, not the one at
        // construction.
        if (state.value.isPremium) {
            fragment.viewModel.showBottomSheet(true)
        } else {
            fragment.viewModel.skipSurvey()
            (fragment.requireActivity() as DashboardActivity).removeCard(fragment)
            val upgradeStore = fragment.viewModel.dashboardUpgradeStoreUtil
            upgradeStore.preferences.putBoolean("should_check_for_att1_to_att2_upgrade", false)
            upgradeStore.preferences.putBoolean("show_card_existing_free_user_from_att_1_app2", false)
            upgradeStore.preferences.putBoolean("show_card_existing_advanced_user_from_att_1_app2", false)
        }
    }
}
