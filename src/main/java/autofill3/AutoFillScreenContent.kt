/*
 * Builds the autofill screen. It gets an autofill subcomponent from the current component host and
 * creates the view model through it. View model events are forwarded to navigation, and the
 * collected state is rendered. Each UI callback is wired to the view model, the activity or the
 * nav controller.
 */
package autofill3

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import autofilldi.AutoFillComponent
import common.CollectEvents
import composeutil.currentComponent
import dihost.ComponentHost
import dimodule.ViewModelModule

@Composable
fun AutoFillScreenContent(navController: NavController) {
    // The subcomponent is rebuilt on each composition, but the view model below comes from the
    // owner's store, so the factory only creates it once per owner.
    val component = (currentComponent() as ComponentHost).subcomponentBuilders()
        .builderFor(AutoFillComponent.Builder::class.java)
        .module(ViewModelModule(0))
        .build() as AutoFillComponent
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val viewModel = viewModel(AutoFillViewModel::class.java, owner, factory = DaggerViewModelFactory(component))
    CollectEvents(viewModel.events, handler = NavigationEventCollector(navController))
    val state by viewModel.screenState.collectAsStateWithLifecycle()
    val activity = LocalContext.current as AppCompatActivity
    // When the extra is missing, the search action receives an empty string as the application id.
    val appId = activity.intent.getStringExtra("applicationId") ?: ""
    // Back presses go to the activity-based handler instead of popping the navigation stack.
    BackHandler(onBack = BiometricChargerKt(activity))
    AutoFillScreen(state, UpdateTextLambda(viewModel), SetBooleanStateLambda(viewModel), UnlockVaultAction(activity, viewModel), OpenVaultWithBiometricAction(activity, viewModel), FinishActivityAction2(activity), ShowVaultPromptAction(viewModel), NavigateToPasswordAccountAction(navController), onSearchAccounts = SearchAccountsAction(viewModel, appId))
}
