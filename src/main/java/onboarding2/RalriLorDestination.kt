/*
 * Composable body for a destination that takes basic_charge and premium_charge arguments. It reads
 * both charges from the back stack entry, builds a RalriLorComponent configured with a custom tabs
 * intent, and obtains a RalriLorViewModel through DaggerViewModelFactory2. It then finds the
 * hosting activity from the current context and renders RalriLorScreen with both charges and a
 * ScanEventHandler, which navigates or opens system settings in response to row events.
 */
package onboarding2

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.p0_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ralrilor.RalriLorComponent
import app.ralrilor.RalriLorScreen
import app.ralrilor.RalriLorViewModel
import app.navigation.rememberViewModel
import app.profile2.findActivity
import com.att.mobilesecurity.compose.launcher.LauncherComponent

internal class RalriLorDestination(private val navController: NavHostController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // A null result or an absent key falls back to an empty string, so the screen always
        // receives non-null charge text.
        val bc = entry.b()?.getString("basic_charge") ?: ""
        val pc = entry.b()?.getString("premium_charge") ?: ""
        val component = (rememberViewModel(composer) as LauncherComponent).lifecycleOwner.builder(RalriLorComponent.Builder::class.java).setCustomTabsIntent(androidx.browser.customtabs.a_2()).build()
        composer.t(-1840186318)
        val localViewModelStoreOwner = s4.a_2.a(composer)
        // Throws IllegalStateException with this message when no store owner is found, before the
        // view model lookup runs.
        checkNotNull(localViewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        // The factory ignores the requested class, so RalriLorViewModel must match
        // planSelection.
        val viewModel = s4.b_2.a(RalriLorViewModel::class.java, localViewModelStoreOwner, DaggerViewModelFactory2(component), null, composer, 16) as RalriLorViewModel
        composer.G()
        val activity = findActivity(composer.I(p0_2.b_4) as Context)
        // The activity passed to ScanEventHandler is what it uses to launch the settings screen.
        RalriLorScreen(viewModel, bc, pc, ScanEventHandler(activity, navController), composer, 8)
    }
}
