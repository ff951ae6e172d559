/*
 * Composes the survey result screen for a back-stack entry. It builds a SessionProvider
 * subcomponent with SurveyResultModule and gets SurveyResultViewModel through a factory backed by
 * it. It loads the stored list of selected survey items and, when that list has entries, writes a
 * title, a description and the selection into the view model's state flow. It then collects the
 * state and flag flows and registers the lifecycle, activity-result and back-press handlers.
 * Finally it renders SurveyResultScreen and adds the add-email bottom sheet while
 * isMasterKeyStateFlow is true.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.di.providers.AppComponent
import app.di.ComponentBuilders
import app.ui.emailalert.AddEmailAlertBottomSheet
import app.lifecycle.ScreenLifecycleEffect
import app.session4.SessionProvider
import app.surveyresult.SurveyResultModule
import ui.surveyresult.SurveyResultScreen
import com.att.mobilesecurity.ui.dashboard.surveyresult.SurveyResultViewModel
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.flow.update
import app.util.findActivity

@Composable
fun SurveyResultComposable(
    navController: NavController,
    entry: NavBackStackEntry,
) {
    // A new subcomponent is built on each recomposition; only the first viewModel() call for this
    // owner uses the factory it backs.
    val sessionProvider = (ComponentBuilders.builder(AppComponent::class.java, SessionProvider.Builder::class.java)
        as SessionProvider.Builder).module(SurveyResultModule()).build() as SessionProvider
    val surveyResultViewModel: SurveyResultViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel(factory = SurveyResultViewModelFactory(sessionProvider))
    val activity = LocalContext.current.findActivity()
    //Total Count
    val totalSurveyCount: Int? = entry.arguments?.getInt("survey_total_count_argument")
    //List items
    val token: Type = object : TypeToken<List<String>>() {}.type
    // The TypeToken keeps the full List<String> type, which a plain class literal would lose to
    // erasure; the cast lets the result be null.
    val items: List<String>? =
        surveyResultViewModel.dataRepository.getList(emptyList<String>(), token) as List<String>?

    // Set it to state flow
    if (!items.isNullOrEmpty()) {
        // This runs on every recomposition while items are present, recomputing title and
        // description from the same list each time; a null or empty list leaves the flow
        // untouched.
        surveyResultViewModel.stateFlow.update {
            it.copy(
                resultTitle = surveyResultViewModel.surveyItemsManager.getResultTitle(items),
                resultDescription = surveyResultViewModel.surveyItemsManager.getResultDescription(items),
                selectedSurveyItems = items,
            )
        }
    }
    val state = surveyResultViewModel.state.collectAsState()
    val flagStateFlow = surveyResultViewModel.flagStateFlow.collectAsState()
    // Lifecycle events from ScreenLifecycleEffect go to a SurveyResultLifecycleHandler bound to
    // this view model.
    ScreenLifecycleEffect(onEvent = SurveyResultLifecycleHandler(surveyResultViewModel))
    // rememberLauncherForActivityResult keeps the launcher across recompositions; results go to
    // SurveyActivityResultHandler, and the launcher is passed to SurveyAddEmailHandler below.
    val importLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SurveyActivityResultHandler(surveyResultViewModel),
        )

    // System back is intercepted and sent to SurveyBackPressHandler with the activity and
    // NavController.
    BackHandler(onBack = SurveyBackPressHandler(activity, navController))

    // Arguments are positional, so their order must match SurveyResultScreen's parameter list.
    SurveyResultScreen(
        state.value,
        flagStateFlow.value,
        SurveyItemClickHandler(surveyResultViewModel),
        SurveyCloseHandler(activity, navController),
        SurveyLinkOpenHandler(activity),
        SurveyRetryHandler(surveyResultViewModel),
        SurveyDoneHandler(navController, activity, surveyResultViewModel),
        SurveyAddEmailHandler(surveyResultViewModel, navController, importLauncher, activity, state),
    )

    val isMasterKeyBottomSheetOpen =
        surveyResultViewModel.isMasterKeyStateFlow.collectAsState().value
    // The sheet is composed only while this flag is true, and its sheet and input flows are
    // collected only then.
    if (isMasterKeyBottomSheetOpen) {
        val sheetDismissHandler = AddEmailSheetDismissHandler(surveyResultViewModel)
        val sheetState = surveyResultViewModel.addEmailSheetState.collectAsState().value
        val inputState = surveyResultViewModel.addEmailInputState.collectAsState().value
        // Every add-email callback is a separate handler object on the same view model, passed in
        // positional order.
        AddEmailAlertBottomSheet(
            Modifier,
            sheetDismissHandler,
            inputState,
            sheetState,
            AddEmailInputChangeHandler(surveyResultViewModel),
            AddEmailSubmitHandler(surveyResultViewModel),
            AddEmailCancelHandler(surveyResultViewModel),
            AddEmailErrorDismissHandler(surveyResultViewModel),
            AddEmailRetryHandler(surveyResultViewModel),
            AddEmailCodeChangeHandler(surveyResultViewModel),
            AddEmailResendHandler(surveyResultViewModel),
        )
    }
}
