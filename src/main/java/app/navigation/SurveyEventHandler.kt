/*
 * Maps quick survey events to navigation using the held activity and navigation controller.
 */
package app.navigation

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import app.premium.QuickSurveyEvent
import com.att.mobilesecurity.ui.dashboard.quicksurvey.QuickSurveyActivity
import com.att.mobilesecurity.ui.profile.ProfileActivity

/**
 * Handles quick survey events: finishes the activity or navigates back,
 * or opens the selected survey item screen.
 */
internal class SurveyEventHandler(
    private val activity: ComponentActivity,
    private val navController: NavController,
) : (QuickSurveyEvent) -> Unit {
    override fun invoke(quickSurveyEvent: QuickSurveyEvent) {
        when (quickSurveyEvent) {
            is QuickSurveyEvent.NavigateBack -> {
                // Back handling is checked in order. Inside QuickSurveyActivity the whole activity
                // closes. Inside ProfileActivity on the selected survey item route, the stack pops
                // back to profile_screen and keeps it. Otherwise a single entry pops.
                when {
                    activity is QuickSurveyActivity -> activity.finish()
                    navController.currentBackStackEntry?.destination?.route ==
                        "selected_survey_item_screen/{survey_total_count_argument}" &&
                        activity is ProfileActivity ->
                        navController.popBackStack(
                            route = "profile_screen",
                            inclusive = false,
                        )
                    else -> navController.popBackStack()
                }
            }
            is QuickSurveyEvent.NavigateToSurveyResult -> {
                // The count fills the route argument, so a count of 5 navigates to
                // selected_survey_item_screen/5 with no navigation options.
                navController.navigate(
                    "selected_survey_item_screen/" +
                        quickSurveyEvent.totalSurveyItemsCount,
                    null,
                )
            }
        }
    }
}
