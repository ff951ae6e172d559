/*
 * Composes the quick survey destination. It builds a BannerComponent for SurveyViewModelFactory2
 * and obtains the QuickSurveyViewModel. Depending on the hosting activity's intent, it either
 * shows QuickSurveyContent or navigates straight to the selected survey item screen.
 */
package app.navigation

import app.animation.StringHelpers
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SelectedSurveyQuestionItem
import com.google.gson.reflect.TypeToken
import app.premium.QuickSurveyContent
import app.premium.QuickSurveyViewModel
import app.banner.BannerComponent
import app.di.providers.AppComponent
import app.screens.AttributionUtils
import app.profile2.findActivity

internal class SurveyRouteComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, gear: NavBackStackEntry, event: Int) {
        val activity = LocalContext.current.findActivity()
        val allServicesComponent = StringHelpers.getSerializerFor(
            AppComponent::class.java,
            BannerComponent.BannerComponentBuilder::class.java
        ).attachBanner(AttributionUtils()).get() as BannerComponent
        val factory = SurveyViewModelFactory2(allServicesComponent)
        with(viewModel<QuickSurveyViewModel>(factory = factory)) {
            val bundle = activity.intent.extras
            // True only when the COMING_FROM extra equals the finish-your-setup marker, and false
            // when there are no extras.
            val isAutoMove = bundle?.getString("COMING_FROM") == "FINISH_YOUR_SETUP_SCREEN"
            val shouldShowResult = activity.intent.getBooleanExtra("SHOULD_SHOW_RESULT", false)
            // With no extras, both flags are false and the survey content is shown, so the
            // explicit null check only guards the same case.
            if (activity.intent.extras != null && (isAutoMove || shouldShowResult))
                // The route ends with the number of saved selected survey items, read as a list
                // through a Gson TypeToken, and a null result counts as 0, giving
                // "selected_survey_item_screen/0". Because this call runs during composition,
                // every recomposition that meets the condition navigates again.
                navController.navigate(
                    "selected_survey_item_screen/" + (preferencesManager.get(emptyList(), object : TypeToken<List<SelectedSurveyQuestionItem?>?>() {}.type)?.size ?: 0)
                )
            else
                QuickSurveyContent(this, event = SurveyEventHandler(activity, navController))
        }
    }
}
