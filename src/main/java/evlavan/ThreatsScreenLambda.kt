/*
 * Captures the platform, the monitoring state, the UI state and all six callbacks, so the threats
 * screen can be composed with no arguments. invoke passes every captured value unchanged to
 * SiteItem.
 */
package evlavan

import androidx.compose.runtime.Composable
import app.calbetra.SocialMediaMonitoringAccount
import app.calbetra.SocialMediaMonitoringState
import app.calbetra.SocialPlatform

internal class ThreatsScreenLambda(
    private val service: SocialPlatform,
    private val state: SocialMediaMonitoringState,
    private val actions: EvlaVanUiState,
    private val onCloseAlerts: () -> Unit,
    private val onResolveAlerts: (SocialPlatform) -> Unit,
    private val onRetry: (SocialPlatform) -> Unit,
    private val onEvent: (SocialMediaMonitoringAccount) -> Unit,
    private val onBack: () -> Unit,
    private val onKeepAlerts: (AlertAction) -> Unit,
) {
    /**
     * The values are fixed when the object is built, so showing different state requires a new
     * instance.
     */
    @Composable
    operator fun invoke() {
        SiteItem(
            service = service,
            state = state,
            actions = actions,
            onCloseAlerts = onCloseAlerts,
            onResolveAlerts = onResolveAlerts,
            onRetry = onRetry,
            onEvent = onEvent,
            onBack = onBack,
            onKeepAlerts = onKeepAlerts
        )
    }
}
