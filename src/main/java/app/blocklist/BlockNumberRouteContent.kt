/*
 * Supplies the composable content for the block-number navigation route. It builds a dependency
 * provider from the remembered component and uses it to create or reuse the block-list view model
 * through a factory. It then collects the view model's UI state and passes that state, the view
 * model's flows and per-action callback wrappers to MyBlockListScreen. Each time the lifecycle
 * owner resumes, it runs a resume observer against the same view model in a remembered coroutine
 * scope.
 */
package app.blocklist

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.activity.ComponentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.info.DaggerViewModelProvider
import app.navigation.rememberViewModel
import app.util.findActivity
import myblocklist.MyBlockListComponent

/**
 * Serves as a composable function value for a navigation destination, so it can be registered
 * directly as route content; navController is kept only for the back-or-finish callback.
 */
internal class BlockNumberRouteContent(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The remembered object must be a MyBlockListComponent, or the cast throws
        // ClassCastException; the provider is built again on every composition of this content.
        val provider = (rememberViewModel() as MyBlockListComponent).subcomponents()
            .getBuilder(DaggerViewModelProvider.Builder::class.java)
            .build()
        // Fails fast when no ViewModelStoreOwner is provided, rather than creating the view model
        // without a store.
        val owner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // The factory is consulted only when the owner's store has no MyBlockListViewModel yet;
        // later compositions get the stored instance back, so state survives recomposition.
        val viewModel = viewModel(
            modelClass = MyBlockListViewModel::class.java,
            viewModelStoreOwner = owner,
            factory = MyBlockListViewModelFactory(provider)
        )
        // Screen configuration comes from the same provider that feeds the view-model factory.
        val config = provider.config()
        // Collecting as state makes this content recompose whenever uiState emits a new value.
        val state = viewModel.uiState.collectAsState()
        // The activity is resolved from LocalContext. The back handler needs it.
        val activity = LocalContext.current.findActivity() as ComponentActivity
        // The arguments are positional and must stay in MyBlockListScreen's parameter order; each
        // wrapper forwards one screen action to the view model or to navigation.
        MyBlockListScreen(
            state.value,
            viewModel.blockNumberStateFlow,
            // Waits for its screen (CallsLogActivity, OpenCallsLogLambda): a row opens nothing yet.
            {},
            config,
            NavigateBackOrFinishLambda(activity, navController),
            OnAddIconClickReference(viewModel),
            viewModel.eventsFlow,
            // Waits for its screen (ContactListActivity, RequestContactsPermissionLambda).
            {},
            // Waits for its screen (BlockFromCallsLogActivity, OpenBlockFromCallLogLambda).
            {},
            OnBlockNumberSheetShowReference(viewModel),
            OnBlockNumberSheetDismissReference(viewModel),
            OnBlockNumberPhoneNumberChangeReference(viewModel),
            OnBlockNumberContinueClickLambda(viewModel),
            ShowNoNetworkDialogReference(viewModel),
            ShowBlockNumberBottomSheetReference(viewModel),
            OpenSystemSettingsReference(viewModel),
            ShowNoPermissionBottomSheetReference(viewModel),
            SendBlockListToastEvent(viewModel)
        )
        // Coroutine scope remembered for the lifetime of this composition; later recompositions
        // reuse it, so work launched in it is not restarted each frame.
        val coroutineScope = rememberCoroutineScope()
        // Captured during composition so the resume block reports the owner that was current when
        // this content composed.
        val lifecycleOwner = LocalLifecycleOwner.current
        // The block runs on every ON_RESUME event, including the first resume after this content
        // enters composition.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            // A fresh observer is created on each resume and called directly with ON_RESUME, so it
            // holds no state between resumes.
            LifecycleResumeObserver(coroutineScope, viewModel)(lifecycleOwner, Lifecycle.Event.ON_RESUME)
        }
    }
}
