/*
 * Composes the social media monitoring section of the identities dashboard. It builds a Dagger
 * view model provider from the current component holder. It then obtains a SocialMediaViewModel
 * through DaggerViewModelFactory, scoped to the current ViewModelStoreOwner, and collects the view
 * model's state flows as Compose state. Those states are handed to SheetContentLambda, which is
 * composed inside a Section, together with two locally remembered flags, the bottom sheet state,
 * an analytics handler and the fragment.
 */
package identities

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import composeinjection.currentComponentHolder
import designsystem.Section
import injection.ComponentHolder
import socialmedia.SocialMediaViewModel
import socialmediainjection.DaggerViewModelProvider
import app.util.findActivity

@OptIn(ExperimentalMaterial3Api::class)
class DashboardScreenContent(
    private val fragment: IdentitiesFragment
) {

    @Composable
    operator fun invoke() {
        // The provider is rebuilt on every composition, and the cast to ComponentHolder throws if
        // the current holder is of another type.
        val viewModelProvider = (currentComponentHolder() as ComponentHolder).builders()
            .get(DaggerViewModelProvider.Builder::class.java)
            .module(com.google.android.gms.iid.b_2(0))
            .build() as DaggerViewModelProvider

        // View model created through the Dagger provider and scoped to the current store owner
        val owner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // viewModel() returns the instance already stored for this owner and class, so the factory
        // and its provider are used only the first time.
        val viewModel: SocialMediaViewModel = viewModel(
            modelClass = SocialMediaViewModel::class.java,
            viewModelStoreOwner = owner,
            factory = DaggerViewModelFactory(viewModelProvider)
        )

        // showSheet backs the tab's sheet flag and dialogVisible backs the bottom sheet's flag.
        // Both start false and survive recomposition, but they reset when this content leaves
        // composition.
        val showSheet = remember { mutableStateOf(false) }
        val dialogVisible = remember { mutableStateOf(false) }
        // Each collectAsState subscribes to one flow and recomposes its readers on every new
        // value. The local names differ from their flows; for example, subtitle holds dialogState
        // and message holds pendingActionState.
        val status = viewModel.threatsState.collectAsState()
        val showDetails = viewModel.showDetailsState.collectAsState()
        val error = viewModel.errorMessageState.collectAsState()
        val selection = viewModel.selectedThreatState.collectAsState()
        val entries = viewModel.pendingRemovalState.collectAsState()
        val subtitle = viewModel.dialogState.collectAsState()
        val message = viewModel.pendingActionState.collectAsState()
        // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height state.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        val onAnalyticsEvent = AnalyticsEventHandler(viewModel)
        val uiState = viewModel.uiStateFlow.collectAsState()

        val activity = findActivity(LocalContext.current)
        val currentContext = LocalContext.current
        // Arguments are positional. error and message are both String? states, so swapping them
        // would still compile but would send each value to the wrong place.
        val sheetContent = SheetContentLambda(
            viewModel,
            showSheet,
            onAnalyticsEvent,
            sheetState,
            uiState,
            status,
            showDetails,
            error,
            currentContext,
            fragment,
            dialogVisible,
            activity,
            selection,
            entries,
            subtitle,
            message
        )
        Section {
            sheetContent()
        }
    }
}
