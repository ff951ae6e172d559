/*
 * Renders the social media threat detail destination. It resolves the alert id and the
 * notification flag, and it finishes the activity when no id is available. Otherwise it builds the
 * EvlaVanComponent, gets the detail view model and wires the model's state flows and handler
 * objects into SocialMediaThreatDetailScreen. A lifecycle effect is registered with the same id
 * and flag.
 */
package evlavan

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.di.getSerializerFor
import app.di.providers.AppComponent
import app.util.findActivity
import alerts.LifecycleEventEffect
import com.google.android.gms.internal.measurement.q4_2
import evlavan.di.EvlaVanComponent

class SocialMediaDetailComposable(navController: NavHostController) {

    private val navController: NavController = navController

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        val context = LocalContext.current
        val activity = context.findActivity()

        // Navigation arguments are read first. The activity intent's extras are consulted only
        // when the arguments bundle or its key yields null.
        val alertId = navBackStackEntry.arguments?.getString("SOCIAL_MEDIA_ALERT_ID")
            ?: activity.intent.extras?.getString("SOCIAL_MEDIA_ALERT_ID")

        // Bundle.getBoolean returns false for a missing key, so the intent extras are read only
        // when arguments is null, and false is the final default.
        val fromNotification = navBackStackEntry.arguments?.getBoolean("FROM_NOTIFICATION")
            ?: activity.intent.extras?.getBoolean("FROM_NOTIFICATION")
            ?: false

        // A null or empty id finishes the activity and renders nothing.
        if (alertId.isNullOrEmpty()) {
            activity.finish()
        } else {
            val componentBuilder =
                getSerializerFor(AppComponent::class.java, EvlaVanComponent.Builder::class.java)
            val component = componentBuilder.module(q4_2()).build()

            // Scope the view model to the parent graph's back stack entry when there is one
            val parentRoute = navBackStackEntry.destination.parent?.route
            val viewModel: SocialMediaThreatDetailViewModel = if (parentRoute == null) {
                // Without a parent graph, the model uses the default store owner and a
                // Text2Factory instead.
                viewModel<SocialMediaThreatDetailViewModel>(factory = Text2Factory(component))
            } else {
                // This is remembered per entry, so the parent lookup runs once rather than on
                // every recomposition. Models in the parent's store are shared by all of its
                // destinations.
                val key = remember(navBackStackEntry) { navController.getBackStackEntry(parentRoute) }
                viewModel<SocialMediaThreatDetailViewModel>(factory = DaggerViewModelFactory2(component), viewModelStoreOwner = key)
            }

            // Each collectAsState recomposes this screen when its flow emits.
            val alertsState by viewModel.alerts.collectAsState()
            val dismissedState by viewModel.dismissState.collectAsState()
            val pendingRemovalState by viewModel.pendingRemoval.collectAsState()

            SocialMediaThreatDetailScreen(
                alertState = alertsState,
                pendingRemovalState = pendingRemovalState,
                onEvent = AlertsListHandler(viewModel),
                navigateUp = BackNavigationHandler(activity, navController),
                socialMediaDismissedState = dismissedState,
                clearUiState = ClearErrorAction(viewModel),
                subscribeToWatch = PlatformSubscribeHandler(viewModel),
                timestampToDateString = InstantToDateMapper(viewModel),
                handleSocialMediaEvents = SocialMediaEventHandler(viewModel),
                tryAgainHandler = RequireActivityAction(viewModel, activity),
                onPullToRefresh = NoNetworkDialogDismissRef(viewModel)
            )

            LifecycleEventEffect(
                lifecycleEvent = LifecycleEventHandler(viewModel, alertId, fromNotification)
            )
        }
    }
}
