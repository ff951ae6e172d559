/*
 * Composable destination for unlocking with the master key: it gets the setup view model, copies a
 * shared-preferences flag into its form state, reads extras from the hosting activity, and
 * composes LoginWithMasterKey with a callback for each user action. The view model is shared
 * through the parent graph's back stack entry when one exists, and otherwise through the ambient
 * store owner. When biometrics are registered but not yet invoked, it marks them invoked and sends
 * a Back navigation event. The sharedEvents flow goes, with a MasterKeyLoginCollector, to
 * CollectInLaunchedEffectWithLifecycle, and that collector holds the same remembered marketing
 * flag as the dashboard launch action.
 */
package app.masterkey

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.animation.StringHelpers
import com.att.mobilesecurity.application.AppComponent
import app.dns2.DnsCodec
import app.masterkey.login.LoginWithMasterKey
import app.masterkey.login.MasterKeyComponent
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import app.util.findActivity
import alerts.CollectInLaunchedEffectWithLifecycle
import kotlinx.coroutines.flow.update

class MasterKeyScreenDestination(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animContext: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Component whose getViewModel() both factories below return, so the two branches differ
        // only in which owner stores the view model.
        val koinComponent =
            StringHelpers.getSerializerFor(
                AppComponent::class.java,
                MasterKeyComponent.MasterKeyComponentFactory::class.java
            ).createScreen(DnsCodec(0)).build()
        // Null when the destination is not inside a graph, which selects the ambient store owner.
        val parentRoute = entry.destination.parent?.route

        // Within a graph, the view model is scoped to the graph's back stack entry, so the unlock
        // and the biometric step after it share one.
        val masterKeySetupViewModel: MasterKeySetupViewModel = if (parentRoute != null){
            // Keyed on entry, so the lookup happens once per destination entry; getBackStackEntry
            // throws if that route is absent from the back stack.
            val parentNavEntry = remember(entry) {
                navController.getBackStackEntry(parentRoute)
            }
            viewModel(
                modelClass = MasterKeySetupViewModel::class.java,
                viewModelStoreOwner = parentNavEntry,
                factory = DashboardViewModelFactory(provider = koinComponent)
            )
        }else{
            // checkNotNull throws IllegalStateException with this message when the composition
            // provides no owner.
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            viewModel(
                modelClass = MasterKeySetupViewModel::class.java,
                viewModelStoreOwner = owner,
                factory = SettingsViewModelFactory(provider = koinComponent)
            )
        }

        val currentContext = LocalContext.current
        // Inside apply the activity is the receiver, so intent is its launch intent and this is
        // the activity passed to DashboardLaunchAction.
        currentContext.findActivity().apply {

            val routeFromDashboard = intent.getStringExtra("MainRoute")
            val vaultLockScreenSource = intent.getStringExtra("extra_vault_lock_screen_source")

            val isIdentityNavigation = intent.run {
                getBooleanExtra("extra_is_identity_feature", false)
            }

            val isFromMarketingCard = intent.run {
                getBooleanExtra("IS_FROM_MARKETING_CARD", false)
            }
            // One remembered state object is handed to both the collector and
            // DashboardLaunchAction.
            val marketingState = remember { mutableStateOf(false) }

            // Copies the DO_NOT_REMIND_ME_AGAIN_MASTER_KEY_LOGIN preference into the form; a key
            // that was never written reads as true, and isRetry is later read from the same field.
            masterKeySetupViewModel.masterKeyFormState.update {
                it.copy(
                    isBottomSheetShowNeeded = masterKeySetupViewModel.sharedPreferences
                        .getBoolean("DO_NOT_REMIND_ME_AGAIN_MASTER_KEY_LOGIN", true)
                )
            }

            // Reading uiState.value makes this function recompose when masterKeyFormFlow emits.
            val uiState = masterKeySetupViewModel.masterKeyFormFlow.collectAsState()
            // Runs setMasterKeyHidden(false), then sets the invoked flag, then sends a Back
            // navigation event, in that order.
            if (uiState.value.areBiometricsRegistered && !uiState.value.isBiometricsInvoked){
                masterKeySetupViewModel.setMasterKeyHidden(false)
                // Mark biometrics as invoked so this branch runs only once
                masterKeySetupViewModel.masterKeyFormState.update { it.copy(isBiometricsInvoked = true) }
                masterKeySetupViewModel.sendEvent(NavigationResult.Back.INSTANCE)
            }
            // The same event flow is collected here and is also passed into LoginWithMasterKey.
            val navigationFlow = masterKeySetupViewModel.sharedEvents
            CollectInLaunchedEffectWithLifecycle(navigationFlow, remember(marketingState) {
                MasterKeyLoginCollector(marketingState)
            })

            // onLoginMasterKeyVisibilityChanged replaces the form state with a copy of uiState; openVaultWithMasterKey ignores its
            // second argument and always passes false as the last flag.
            LoginWithMasterKey(
                masterKeySetupViewModel, uiState.value, navigationFlow,
                navigateBiometricAuthentication = NavigateToBiometricAction(navController),
                onNavigateToVelmeRio = MasterKeyResetAction(masterKeySetupViewModel),
                navigateToVelmeRio = NavigateToVelmeRio(navController),
                navigateToMainDashboard = DashboardLaunchAction(this, vaultLockScreenSource,isIdentityNavigation, isFromMarketingCard, routeFromDashboard, marketingState),
                isRetry = uiState.value.isBottomSheetShowNeeded,
                onDoNotRemindMeAgainMasterKeyLogin =DoNotRemindAction(masterKeySetupViewModel),
                onLoginMasterKeyChanged = MasterKeyInputAction(masterKeySetupViewModel),
                onLoginMasterKeyVisibilityChanged = {visible ->
                    masterKeySetupViewModel.masterKeyFormState.value = masterKeySetupViewModel.masterKeyFormFlow.value.copy(isMasterKeyVisible = visible)
                },
                openVaultWithMasterKey = { key, _ ->
                    masterKeySetupViewModel.resetMasterPassword(key, uiState.value.areBiometricsRegistered, false)
                },
                showErrorBottomSheet = BooleanStateAction(masterKeySetupViewModel)
            )
        }
    }
}
