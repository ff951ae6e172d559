/*
 * Composes the dashboard destination for the survey result flow: builds a DashboardNavigator
 * component through componentBuilder, obtains a BreachNewsViewModel from it through
 * SurveyViewModelFactory, records where the user came from, and renders DashboardScreen with a
 * navigation handler bound to the activity and nav controller.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.AppEntryPoint
import app.addservice.BreachNewsViewModel
import app.monitor.ui.DashboardNavigator
import dashboard.DashboardScreen
import app.info.componentBuilder
import survey.SurveyModule
import app.util.findActivity

class SurveyResultScreen(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val component = (
            componentBuilder(
                AppEntryPoint::class.java,
                DashboardNavigator.Builder::class.java,
            ) as DashboardNavigator.Builder
            )
            .module(SurveyModule(0))
            .build() as DashboardNavigator
        val breachNewsViewModel = viewModel<BreachNewsViewModel>(
            factory = SurveyViewModelFactory(component),
        )
        val activity = findActivity(LocalContext.current)
        // setComingFrom is called only when the intent has extras and COMING_FROM equals
        // SURVEY_RESULT_SCREEN; otherwise the view model is left untouched.
        if (activity.intent.extras != null) {
            if (activity.intent.extras
                    ?.getString("COMING_FROM") == "SURVEY_RESULT_SCREEN"
            ) {
                // Given the check above, the value read again here is always SURVEY_RESULT_SCREEN.
                val comingFrom = activity.intent.extras?.getString("COMING_FROM") ?: ""
                breachNewsViewModel.setComingFrom(comingFrom)
            }
        }
        DashboardScreen(
            breachNewsViewModel,
            SurveyResultNavigation(
                activity,
                navController,
            ),
        )
    }
}
