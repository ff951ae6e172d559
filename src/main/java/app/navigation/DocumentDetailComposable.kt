/*
 * Destination content for a name details screen keyed by the DOCUMENT_ID route argument. It
 * resolves an ErrorProvider from the personal component and builds NameDetailsViewModel with it.
 * It then hands the view model to the screen and its callbacks. The controller and the
 * SNACKBAR_MESSAGE_DETAIL key go to GetResultAndRemove together with a BackPressHandler over the
 * view model. The view model's loading flow both blocks back presses and is passed to the
 * navigation callback.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.att.mobilesecurity.compose.idpassword.personal.PersonalComponent
import app.di8.CommonHelper
import app.nameDetails.ErrorProvider
import app.nameDetails.NameDetailsScreen
import app.nameDetails.NameDetailsViewModel
import app.profile2.findActivity

class DocumentDetailComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(receiver: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Null when the entry has no arguments or no such key; the navigation callback below
        // receives this raw value.
        val documentId = backStackEntry.arguments?.getString("DOCUMENT_ID")

        val context = LocalContext.current
        val activity = context.findActivity()

        val errorProvider = (personalComponent() as PersonalComponent).lifecycleOwner
            .resolve(ErrorProvider.ProviderFactory::class.java)
            .withArgs(CommonHelper())
            .get() as ErrorProvider
        // Created through the factory only when this entry holds no NameDetailsViewModel yet.
        val key: NameDetailsViewModel = viewModel(factory = NameDetailsViewModelFactory(errorProvider))

        GetResultAndRemove(navController, "SNACKBAR_MESSAGE_DETAIL", BackPressHandler(key))

        val isLoading = key.showToastHandlerNoLifecycle.collectAsState()
        // Swallows back presses while loading
        BackHandler(isLoading.value) {}

        // The screen needs a non-null guid, so a missing id is replaced here, while the callback
        // still gets the original nullable value.
        val nonNullDocumentId = documentId ?: ""
        NameDetailsScreen(
            state = key,
            guid = nonNullDocumentId,
            showContainerLayerError = RequireActivityAction(key, activity),
            navigator = BarChartAxisLabelFormatter(key),
            callback = AppNavigatorEventHandler(navController, documentId, backStackEntry, isLoading)
        )
    }
}
