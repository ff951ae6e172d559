/*
 * Builds the ID documents destination. It gets a DocumentsComponent and builds a
 * DocumentsRouteProvider component from that component's lifecycle owner. That built component
 * becomes the factory for IdDocumentsViewModel, and the screen is rendered with the resulting view
 * model. The view model's delete dialog visibility also serves as edit mode, and the same State
 * feeds both FlagComposable and the navigation handler.
 */
package app.compose.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.att.mobilesecurity.compose.idpassword.documents.DocumentsComponent
import contactlist.DistinguishedNameUtils
import flag.FlagComposable
import navresult.GetResultAndRemove
import navresult.rememberViewModel
import app.util.findActivity

class IdDocumentsNavEntry(
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        val documentsComponent = rememberViewModel<DocumentsComponent>()

        documentsComponent.getLifecycleOwner().builderFor(DocumentsRouteProvider.Factory::class.java)
            .create(DistinguishedNameUtils(0))
            .build().let {
                // viewModel() returns the instance already stored for the current owner when there
                // is one, so the freshly built component only matters the first time the view
                // model is created.
                val viewModel = viewModel<IdDocumentsViewModel>(factory = DaggerViewModelFactory2(it))
                GetResultAndRemove(
                    navController = navController,
                    key = "id_document_result",
                    result = IdDocumentsResultHandler(viewModel)
                )
                val activity = LocalContext.current.findActivity()
                // The State object itself, not its current value, goes to NavigationEventHandler2,
                // so the handler reads edit mode at the moment an event arrives.
                val isOnEditMode = viewModel.deleteDialogVisibilityFlow.collectAsState()

                FlagComposable(
                    isDisplayAlertDialog = isOnEditMode.value,
                    navigateToEvent = EmptyScreenAction
                )

                IdDocumentsScreen(
                    viewModel = viewModel,
                    navigate = NavigationEventHandler2(
                        activity = activity,
                        isOnEditMode = isOnEditMode,
                        navController = navController
                    )
                )
            }
    }
}
