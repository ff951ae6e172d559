/*
 * Supplies the navigation content for the autofill account screen. It builds an
 * AutoFillAccountComponent from the app component and creates an AutoFillViewModel through a
 * factory backed by that component. It then starts an account search for the intent's domain in
 * the view model's scope, routes back presses to the view model, and renders
 * AutoFillPasswordAccountScreen.
 */
package autofill3

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import autofillcomponent.AutoFillAccountComponent
import autofillmodule.AutoFillAccountModule
import component.AppComponent
import app.info.currentAppComponent
import kotlinx.coroutines.launch

object AutoFillPasswordAccountRoute {
    /**
     * The local context is cast to AppCompatActivity, so this content must be hosted by one or the
     * cast throws.
     */
    val routeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        // builds the dependency graph that supplies the view model
        val component = (currentAppComponent() as AppComponent)
            .subcomponentBuilders()
            .builderFor(AutoFillAccountComponent.Builder::class.java)
            .module(AutoFillAccountModule(0))
            .build() as AutoFillAccountComponent
        val viewModel = viewModel<AutoFillViewModel>(factory = AutoFillViewModelFactory(component))

        val activity = LocalContext.current as AppCompatActivity
        val domain = activity.intent.getStringExtra("domain")
        activity.intent.getStringExtra("accountId")

        viewModel.viewModelScope.launch {
            // The domain is null when the intent has no "domain" extra, and it is passed on as is.
            viewModel.searchAccounts(domain, true)
        }

        BackHandler { viewModel.onBackPressed(activity) }

        AutoFillPasswordAccountScreen(viewModel)
    }
}
