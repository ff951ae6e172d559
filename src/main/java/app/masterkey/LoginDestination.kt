/*
 * Composable navigation destination that gets the master-key setup view model, reads launch extras
 * from the hosting activity, and composes BiometricAuthentication with that view model and the
 * component's dispatcher and preferences. The view model comes from the parent graph's back stack
 * entry when the destination sits in a graph, and otherwise from the ambient ViewModelStoreOwner.
 * A master password carried in the intent is entered into the view model before
 * BiometricAuthentication is composed. The trailing lambda either relaunches the dashboard as a
 * fresh task, carrying the route and breach data, or finishes the activity.
 */
package app.masterkey

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.alerts3.BreachNotifyItem
import app.animation.StringHelpers
import app.biometric.ScreenComponent
import com.att.mobilesecurity.application.AppComponent
import app.masterkey.setup.MasterKeySetupViewModel
import app.profile2.findActivity
import app.resources.AppUtils
import app.util.getSerializableExtraCompat
import biometric.BiometricAuthentication

public class LoginDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animContext: AnimatedContentScope, entry: NavBackStackEntry) {

        // Screen component that supplies the view model factory and the dispatcher and preferences
        // passed to BiometricAuthentication.
        val appComponent = (StringHelpers.getSerializerFor(
            AppComponent::class.java,
            ScreenComponent.Factory::class.java))
            .createScreen(AppUtils).build()

        // Null when the destination has no parent graph, which selects the ambient owner below.
        val route = entry.destination.parent?.route

        // Within a graph, the view model is scoped to the graph's back stack entry, so it is the
        // one that the earlier master-key routes made (it holds the master key).
        val loginViewModel: MasterKeySetupViewModel = if (route != null){
            // Keyed on entry, so the graph entry is looked up once per destination entry;
            // getBackStackEntry throws if the route is not on the back stack.
            val parentEntry = remember(entry) {
                navController.getBackStackEntry(route)
            }
            // Both factories return the screen component's getSession(), so the two branches
            // differ only in which owner stores the view model.
            viewModel(
                modelClass = MasterKeySetupViewModel::class.java,
                viewModelStoreOwner = parentEntry,
                factory = VaultViewModelFactory(appComponent)
            )
        }else{
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            viewModel(
                modelClass = MasterKeySetupViewModel::class.java,
                viewModelStoreOwner = owner,
                factory = MasterKeyViewModelFactory(appComponent)
            )
        }
        val context = LocalContext.current
        val activity = context.findActivity()

        val originRoute = activity.intent.getStringExtra("MainRoute")
        val masterPassword = activity.intent.getStringExtra("MASTER_PASSWORD")
        val data = activity.intent.getSerializableExtraCompat("EXTRA_DATA", BreachNotifyItem::class.java)
        val isLoginScreen = activity.intent.getBooleanExtra("IS_LOGIN_SCREEN", false)
        val coordinator = appComponent.getDispatcher()
        val analyticsTracker = appComponent.getPreferences()
        val vaultLockScreenSource = activity.intent.getStringExtra("extra_vault_lock_screen_source")

        masterPassword?.let { loginViewModel.onMasterKeyEntered(it) }
        BiometricAuthentication(
            loginViewModel,
            coordinator,
            analyticsTracker
        ) {
            // Example: IS_LOGIN_SCREEN true with no vault lock source opens the dashboard; any
            // source value, or IS_LOGIN_SCREEN false, finishes the activity.
            if (isLoginScreen && vaultLockScreenSource == null) {
                val intent = Intent().setClassName(activity, "com.att.mobilesecurity.ui.dashboard.DashboardActivity")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

                originRoute?.let {
                    intent.putExtra("MainRoute", it)
                }

                // The breach item read from EXTRA_DATA is forwarded under BREACH_EXTRA_DATA, and
                // only when it is present.
                data?.let {
                    intent.putExtra("BREACH_EXTRA_DATA", it)
                }
                activity.startActivity(intent)
            } else activity.finish()
        }
    }
}
