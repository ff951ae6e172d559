/*
 * Composes the personal information screen, whose view model comes from a PersonalInfoComponent
 * built with a DnsCodec module. When the destination has a route, the view model is scoped to that
 * route's back-stack entry. The screen then subscribes to a "SNACKBAR_MESSAGE" result passed back
 * through the NavController. Back presses are intercepted while the view model reports that it is
 * saving.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import personalinfo.PersonalInfoComponent
import personalinfo.PersonalInformationViewModel
import app.personalinfo.personalInformationScreen
import app.dns2.DnsCodec
import com.att.mobilesecurity.compose.idpassword.personal.PersonalComponent

class PasswordComposable(private val navController: NavController) {

    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {

        val component = (appComponent() as PersonalComponent).componentBuilders()
            .getComponentBuilder(PersonalInfoComponent.Factory::class.java)
            .module(DnsCodec(0))
            .build()
        val route = entry.destination?.route
        // Without a route, the view model comes from the default owner through the unscoped
        // factory. With a route, it is stored in the back-stack entry registered under that route.
        val viewModel =
            if(route == null) {
                viewModel<PersonalInformationViewModel>(
                    factory = UnscopedPasswordViewModelFactory(
                        component
                    )
                )
            }else {
                viewModel<PersonalInformationViewModel>(
                    viewModelStoreOwner = remember(entry) {
                        navController.getBackStackEntry(route)
                    },
                    factory = PasswordViewModelFactory(component)
                )
            }
        GetResultAndRemove(
            navController,
            "SNACKBAR_MESSAGE",
            ResultLoggingHandler(viewModel)
        )
        val state = viewModel.saving.collectAsState()
        // While saving is true, back presses go to EmptyAction instead of the default back
        // navigation.
        BackHandler(
            enabled = state.value,
            onBack = EmptyAction
        )
        // The saving state is also handed to the event handler, so navigation decisions can see
        // it.
        personalInformationScreen(
            viewModel = viewModel,
            eventHandler = AppNavigatorEventHandler2(navController,state)
        )
    }
}
