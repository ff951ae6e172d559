/*
 * Composable invoke that renders ThreatDetailsScreen with the fragment's view model, resource
 * manager and threat details, and routes back and delete actions to the fragment.
 */
package app.devicescan2

import androidx.compose.runtime.Composable
import threat.ui2.ThreatDetailsScreen

class ThreatListComposable(val f: ThreatDetailsFragment) {
    @Composable
    operator fun invoke() {
        ThreatDetailsScreen(
                f.viewModel,
                f.resourceManager,
                f.threatDetails,
                { f.onBack() },
                { f.onDelete() }
        )
    }
}
