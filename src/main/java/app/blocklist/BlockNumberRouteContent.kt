package app.blocklist

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.composestate.ComposeStateExtensions
import app.di.DaggerViewModelProvider
import app.di.ViewModelComponent
import app.effects.RememberedCoroutineScope
import app.effects.coroutineScopeOf
import app.injection.ComponentLocator
import app.lifecycle.LifecycleEventEffect
import app.profile2.findActivity
import app.resources.AppUtils
import app.viewmodel2.ViewModelStoreOwnerLocal
import app.viewmodel2.ViewModels
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function4

/**
 * Compose route body for the block-number screen. It wires the view model's state, events and
 * callbacks into MyBlockListScreen and refreshes on resume.
 */
internal class BlockNumberRouteContent(private val navController: NavHostController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // A new provider is built on every call of this body, recompositions included, and only
        // then used for the factory and config.
        val provider = (ComponentLocator.find(composer) as ViewModelComponent).subcomponents()
            .builder(DaggerViewModelProvider.Builder::class.java)
            .module(AppUtils())
            .build() as DaggerViewModelProvider
        composer.startReplaceableGroup(-1840186318)
        // A view model cannot be resolved without a store owner, so a missing owner fails fast
        // instead of returning null.
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val model = ViewModels.get(MyBlockListViewModel::class.java, owner, MyBlockListViewModelFactory(provider), null, composer, 16)
        composer.endReplaceableGroup()
        val viewModel = model as MyBlockListViewModel
        val config = provider.config()
        // Reading state.value below subscribes this composition to uiState, so each new state
        // recomposes the screen.
        val state = ComposeStateExtensions.collectAsState(viewModel.uiState, composer)
        val context = composer.consume(LocalContext)
        // The activity is resolved from the same LocalContext. The back, navigate and contact
        // handlers need it, while the picker launch uses the plain context.
        val activity = findActivity(composer.consume(LocalContext))
        // The picker result reaches the view model through this callback, so the launcher must
        // exist before the handlers that launch it.
        val launcher = ContactPickerLauncher.rememberLauncher(ContactPickResultCallback(viewModel), composer)
        MyBlockListScreen(
            state.value as MyBlockListState,
            viewModel.inputState,
            ActivityBackHandler(activity),
            config,
            NavigateBackHandler(activity, navController),
            ShowBlockNumberBottomSheetReference(viewModel),
            viewModel.events,
            AddFromContactsHandler(viewModel, launcher, activity),
            LaunchContactPickerHandler(launcher, context),
            OpenSystemSettingsReference(viewModel),
            ShowNoPermissionBottomSheetReference(viewModel),
            OpenCallsLogReference(viewModel),
            viewModel::onBlockNumberContinueClick,
            BlockNumberInputReference(viewModel),
            UnblockNumberReference(viewModel),
            DismissBottomSheetReference(viewModel),
            RetryReference(viewModel),
            SnackbarDismissHandler(viewModel),
            composer,
            2097224,
            0
        )
        // Coroutine scope remembered for the lifetime of this composition
        composer.startReplaceableGroup(773894976)
        // The scope is created only when the slot is still empty. Later recompositions reuse it,
        // so work launched in it is not restarted each frame.
        composer.startReplaceableGroup(-492369756)
        var remembered = composer.rememberedValue()
        if (remembered === Composer.Empty) {
            val compositionScope = coroutineScopeOf(EmptyCoroutineContext, composer)
            val wrapper = RememberedCoroutineScope(compositionScope)
            composer.updateRememberedValue(wrapper)
            remembered = wrapper
        }
        composer.endReplaceableGroup()
        val coroutineScope = (remembered as RememberedCoroutineScope).coroutineScope
        // Ends the outer group opened above. Start and end calls must stay paired and in this
        // order.
        composer.endReplaceableGroup()
        // Runs the observer on each resume, using the remembered scope so its work outlives a
        // single recomposition.
        LifecycleEventEffect.onResume(null, BlockLifecycleObserver(coroutineScope, viewModel), composer, 0, 1)
    }
}
