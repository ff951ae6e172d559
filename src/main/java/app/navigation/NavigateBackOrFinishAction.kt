/*
 * Back action whose result depends on the host activity and on the route read through u() and i.
 * On quick_survey_screen inside ProfileActivity it calls D with profile_screen and false. A
 * QuickSurveyActivity with intent extras is finished. Any other case calls B.
 */
package app.navigation

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import com.att.mobilesecurity.ui.dashboard.quicksurvey.QuickSurveyActivity
import com.att.mobilesecurity.ui.profile.ProfileActivity

class NavigateBackOrFinishAction(private val activity: ComponentActivity, private val navController: NavController) : () -> Unit {
    override fun invoke() {
        val currentDestination = navController.u()
        val routeName = currentDestination?.destination?.i
        when {
            routeName == "quick_survey_screen" && activity is ProfileActivity -> {
                navController.D("profile_screen", false)
            }
            activity is QuickSurveyActivity && activity.intent.extras != null -> {
                activity.finish()
            }
            else -> navController.B()
        }
    }
}
