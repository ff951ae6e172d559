/*
 * Composes the document detail destination. The document id comes from the DOCUMENT_ID navigation
 * argument, falling back to the hosting activity's intent extras. A DocumentDetailsViewModel is
 * built from a DocumentComponent and scoped either to this entry or, when the destination sits in
 * a nested graph, to the parent graph's back stack entry so sibling destinations share one
 * instance. The screen collects its UI and loading state, starts loading the document, and passes
 * one handler object per field edit, action and navigation event into DocumentDetailsContent.
 */
package app.navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.att.mobilesecurity.compose.idpassword.personal.PersonalComponentProvider
import components.SnackbarHost
import documentdetails.DocumentDetailsViewModel
import documentui.DocumentComponent
import documentui.DocumentDetailsContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import search.SearchModule
import app.util.findActivity

class DocumentScreen(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Held in a reference because the screen callbacks share the hosting activity
        val activityRef = Ref.ObjectRef<ComponentActivity>()
        activityRef.element = findActivity(LocalContext.current)

        // The argument wins; the extras are read only when the argument is absent, and if both are
        // absent the id stays null.
        val documentId = entry.arguments?.getString("DOCUMENT_ID")
            ?: activityRef.element.intent.extras?.getString("DOCUMENT_ID")

        val component = (currentComponentProvider() as PersonalComponentProvider).builders()
            .get(DocumentComponent.Builder::class.java)
            .module(SearchModule(0))
            .build() as DocumentComponent

        // Scope the view model to the parent navigation graph when there is one
        val parentRoute = entry.destination.parent?.route
        val documentDetailsViewModel: DocumentDetailsViewModel = if (parentRoute == null) {
            viewModel<DocumentDetailsViewModel>(
                factory = DocumentDetailsViewModelFactory(component),
            )
        } else {
            // remember keyed on entry looks up the parent back stack entry once per entry instead
            // of on every recomposition.
            val parentEntry = remember(entry) {
                navController.getBackStackEntry(parentRoute)
            }
            viewModel<DocumentDetailsViewModel>(
                viewModelStoreOwner = parentEntry,
                factory = SharedDocumentDetailsViewModelFactory(component),
            )
        }

        val uiState = documentDetailsViewModel.uiState.collectAsState()
        // Null or empty ids skip the load, leaving the view model's state as it was.
        if (!documentId.isNullOrEmpty()) {
            documentDetailsViewModel.viewModelScope.launch(documentDetailsViewModel.dispatcher) {
                documentDetailsViewModel.loadDocument(documentId)
            }
        }

        // Defaults to false both when the extras bundle is missing and when the key is absent; the
        // flag is handed only to DocumentNavigationHandler.
        val isFromThreatFoundScreen = activityRef.element.intent.extras?.getBoolean(
            "IS_FROM_THREAT_FOUND_SCREEN",
            false,
        ) ?: false

        SnackbarMessage(
            navController,
            "SNACKBAR_MESSAGE",
            DocumentSnackbarMessageHandler(documentDetailsViewModel),
        )

        // The loading State object itself goes to DocumentNavigationHandler, so that handler reads
        // the current value at the moment it runs.
        val loadingState = documentDetailsViewModel.loadingState.collectAsState()
        SnackbarHost(loadingState.value, DocumentLoadingSnackbarTarget)

        // DocumentActivityAction and DocumentNavigationHandler receive the shared activity
        // reference rather than the activity itself.
        DocumentDetailsContent(
            uiState.value,
            DocumentUiEventHandler(documentDetailsViewModel),
            documentDetailsViewModel.uiEvents,
            DocumentTypeChangeHandler(documentDetailsViewModel),
            DocumentNumberChangeHandler(documentDetailsViewModel),
            DocumentNameChangeHandler(documentDetailsViewModel),
            IssueDateChangeHandler(documentDetailsViewModel),
            ExpirationDateChangeHandler(documentDetailsViewModel),
            IssuingCountryChangeHandler(documentDetailsViewModel),
            IssuingStateChangeHandler(documentDetailsViewModel),
            DocumentNotesChangeHandler(documentDetailsViewModel),
            DocumentSaveAction(documentDetailsViewModel),
            DocumentEditAction(documentDetailsViewModel),
            DocumentDeleteAction(documentDetailsViewModel),
            DeleteDialogDismissAction(documentDetailsViewModel),
            DocumentFieldCopyAction(documentDetailsViewModel),
            DocumentActivityAction(documentDetailsViewModel, activityRef),
            DocumentFieldVisibilityToggle(documentDetailsViewModel),
            DocumentErrorDismissAction(documentDetailsViewModel),
            DocumentBackPressAction(documentDetailsViewModel),
            DocumentNavigationHandler(
                navController,
                isFromThreatFoundScreen,
                activityRef,
                entry,
                loadingState,
            ),
        )
    }
}
