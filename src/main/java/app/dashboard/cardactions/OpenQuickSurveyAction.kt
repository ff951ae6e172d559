/*
 * Logs a get-started card click toward the quick survey screen, then starts QuickSurveyActivity
 * from the fragment's host activity.
 */
package app.dashboard.cardactions

import android.content.Intent
import com.att.mobilesecurity.ui.dashboard.quicksurvey.QuickSurveyActivity

class OpenQuickSurveyAction(
    private val fragment: GetStartedOrExploreNewCardFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.carouselCardAnalytics.trackCardClick(
            "quick survey screen",
            "get started card",
            "Let\u2019s get started"
        )
        // requireActivity throws if the fragment is detached, so this must run while it is
        // attached.
        fragment.startActivity(Intent(fragment.requireActivity(), QuickSurveyActivity::class.java))
    }
}
