/*
 * Hosts the network dashboard's Compose content for NetworkFragment. It collects the view model's
 * view state, page type and overlay flows with lifecycle awareness. It registers an
 * activity-result launcher whose results go to VpnSettingsResultHandler. Each dashboard event is
 * fed to a new NetworkEventHandler built with that launcher. The collected states are then passed
 * to NetworkDashboardContent inside a full-size transparent surface.
 */
package app.network.dashboard

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import composeutils.CollectInLaunchedEffectWithLifecycle

@Composable
fun NetworkScreenContent(
    fragment: NetworkFragment
) {
    val viewModel = fragment.viewModel
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val pageTypeState by viewModel.pageTypeStateFlow.collectAsStateWithLifecycle()
    val overlayState by viewModel.overlayStateFlow.collectAsStateWithLifecycle()

    // The launcher is registered during composition and remembered across recompositions, so it
    // exists before any event handler tries to launch it.
    val vpnSettingsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = VpnSettingsResultHandler(fragment)
    )

    CollectInLaunchedEffectWithLifecycle(
        stateFlow = viewModel.dashboardEvents,
        onReceive = { event -> NetworkEventHandler(fragment, vpnSettingsLauncher)(event) }
    )

    Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent) {
        NetworkDashboardContent(
            fragment = fragment,
            overlayState = overlayState,
            viewState = viewState,
            pageTypeState = pageTypeState
        )
    }
}
