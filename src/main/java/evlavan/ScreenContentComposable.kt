/*
 * Captures a platform, a refresh result and two callbacks so that RefreshResultContent can later
 * be rendered as a plain call. Because invoke is @Composable, it must run inside composition.
 */
package evlavan

import androidx.compose.runtime.Composable
import app.calbetra.SocialMediaMonitoringError
import app.calbetra.SocialPlatform
import telteno.activation.ResultState

class ScreenContentComposable(
    private val siteKey: SocialPlatform,
    private val alertState: ResultState<Unit, SocialMediaMonitoringError>,
    private val onBack: () -> Unit,
    private val onNavigate: (EvlaVanEvent) -> Unit
) {

    @Composable
    operator fun invoke() {
        RefreshResultContent(
            siteKey = siteKey,
            alertState = alertState,
            onBack = onBack,
            onNavigate = onNavigate
        )
    }
}
