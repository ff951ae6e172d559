/*
 * Builds the composable content for a navigation destination. On each composition it finds the
 * activity and builds an EvlaVan component from the application entry point. It then obtains a
 * view model through a factory that holds that component. Finally it passes the collected UI
 * state, a navigation handler and an event handler to EvlaVanNavigation.
 */
package evlavan

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ApplicationComponent
import com.google.android.gms.internal.measurement.q4_2
import contextutils.ContextUtils
import flowstate.FlowStateCollector
import injection.Components
import smwdi.EvlaVanComponent

fun socialMediaNavDestination(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val activity = ContextUtils.findActivity(LocalContext.current)
    val component = (Components.entryPoint(
        ApplicationComponent::class.java,
        EvlaVanComponent.ParentEntryPoint::class.java,
    ) as EvlaVanComponent.ParentEntryPoint)
        .componentBuilder(q4_2())
        .build()
    val route = entry.destination.parent?.route

    // Scopes the view model to the parent graph's back stack entry when there is one.
    val presenterViewModel: EvlaVanViewModel = if (route == null) {
        // When there is no parent graph route, the view model is scoped to this destination's own
        // back stack entry.
        viewModel(factory = ThreatsViewModelFactory(component))
    } else {
        // Keying remember on entry avoids looking up the parent entry on every recomposition.
        // getBackStackEntry throws if the route is not on the back stack.
        val parentEntry = remember(entry) { navController.getBackStackEntry(route) }
        // Using the parent entry as the owner gives sibling destinations in the same graph the
        // same view model instance.
        viewModel(parentEntry, factory = ThreatsViewModelFactoryAlt(component))
    }

    EvlaVanNavigation.composable(
        FlowStateCollector.collectAsState(presenterViewModel.uiState, currentComposer).value as Map<*, *>,
        NavigationEventHandler(activity, navController),
        EvlaVanEventHandler(presenterViewModel),
        null,
        currentComposer,
        8,
        8,
    )
}
