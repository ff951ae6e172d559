/*
 * Dismisses the upgrade card without a premium check. It skips the survey, removes the card
 * through the host DashboardActivity, then sets three upgrade preference flags to false, the same
 * steps as the non-premium branch of UpgradeCardDismissAction.
 */
package app.dashboard.cardactions

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class UpgradeDismissAction(
    private val fragment: GetStartedOrExploreNewCardFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.skipSurvey()
        (fragment.requireActivity() as DashboardActivity).removeCard(fragment)
        val upgradeStore = fragment.viewModel.dashboardUpgradeStoreUtil
        upgradeStore.preferences.putBoolean("should_check_for_att1_to_att2_upgrade", false)
        upgradeStore.preferences.putBoolean("show_card_existing_free_user_from_att_1_app2", false)
        upgradeStore.preferences.putBoolean("show_card_existing_advanced_user_from_att_1_app2", false)
    }
}
