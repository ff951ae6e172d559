/*
 * Back callback. A QuickSurveyActivity whose intent carries extras is finished outright; in any
 * other case the NavController's C() is called.
 */
package app.navigation

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import com.att.mobilesecurity.ui.dashboard.quicksurvey.QuickSurveyActivity

class QuickSurveyBackHandlerLambda(
    val activity: ComponentActivity,
    val navController: NavController
) : () -> Unit {
    override fun invoke() {
        if (activity is QuickSurveyActivity && activity.getIntent().getExtras() != null) {
            activity.finish()
        } else {
            navController.C()
        }
    }
}
