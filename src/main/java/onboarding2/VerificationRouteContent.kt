package onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.providers.AppComponent
import app.flow.AuthenticationScreen
import app.flow.CaUserLoginViewModel
import app.flow.ProtectionFlow
import insight.MarketingCardDisclaimers

class VerificationRouteContent(
    private val navController: NavHostController
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        // A new flow component is built each time this content composes. The factory below returns
        // its presenter as the view model.
        val component = AppComponent::class.providers
            .getValue<ProtectionFlow.ProtectionFlowFactory>()
            .createFlow(MarketingCardDisclaimers())
            .build()

        // With no owner there is no store to hold the view model, so this fails at once with
        // IllegalStateException.
        val viewModelStoreOwner = s4.a_2.a()
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        // The factory hands out the view model built by the flow component.
        val viewModel: CaUserLoginViewModel = s4.b_2.a(
            CaUserLoginViewModel::class.java,
            viewModelStoreOwner,
            object : ViewModelProvider.Factory {
                // The cast is unchecked. A presenter that is not a CaUserLoginViewModel fails with
                // ClassCastException at the typed assignment.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = component.presenter as T
            },
            null
        )

        // The phone number becomes the path segment of the verification_screen route. The back
        // callback pops this entry.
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
