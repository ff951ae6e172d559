/*
 * Serves as the composable content of a navigation destination. It builds a flow component, gets a
 * CaUserLoginViewModel from the current ViewModelStoreOwner, and shows AuthenticationScreen. The
 * screen's first callback navigates to a verification route that carries the phone number, and the
 * second pops the back stack.
 */
package onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.animation.StringHelpers
import app.flow.AuthenticationScreen
import app.flow.CaUserLoginViewModel
import app.flow.ProtectionFlow
import com.att.mobilesecurity.application.AppComponent
import insight.MarketingCardDisclaimers

class VerificationRouteContent(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        // The component is rebuilt on each recomposition because nothing remembers it, but the
        // factory below only runs when the store has no CaUserLoginViewModel yet, so an existing
        // view model is kept.
        val component = StringHelpers.getSerializerFor(AppComponent::class.java,
            ProtectionFlow.ProtectionFlowFactory::class.java)
            .createFlow(MarketingCardDisclaimers())
            .build()

        // Fails fast when no owner is in the composition, since viewModel needs a store to keep
        // the instance across recompositions.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        // The factory hands out the view model built by the flow component.
        val viewModel: CaUserLoginViewModel = viewModel(
            modelClass = CaUserLoginViewModel::class.java,
            viewModelStoreOwner = viewModelStoreOwner,
            factory = object : ViewModelProvider.Factory {
                // The cast is unchecked: the presenter is the CaUserLoginViewModel that the
                // typed assignment asks for.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = component.presenter as T
            }
        )

        AuthenticationScreen(
            viewModel,
            { phoneNumber: String ->
                navController.navigate("verification_screen/$phoneNumber")
            },
            {
                navController.popBackStack()
            }
        )
    }
}
