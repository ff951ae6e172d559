/*
 * Skips the survey in the view model, then removes this fragment's card through the host
 * DashboardActivity; the cast fails on any other host.
 */
package app.dashboard.cardactions

import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class ReturnToDashboardAction(
    private val fragment: GetStartedOrExploreNewCardFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.skipSurvey()
        (fragment.requireActivity() as DashboardActivity).removeCard(fragment)
    }
}
