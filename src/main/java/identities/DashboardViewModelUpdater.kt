/*
 * Callback that, given a social platform, updates the threats UI state to show the reconnecting
 * bottom sheet for that platform.
 */
package identities

import app.calbetra.SocialPlatform
import kotlinx.coroutines.flow.update
import evlavan.SocialMediaThreatsViewModel

class DashboardViewModelUpdater(
    private val viewModel: SocialMediaThreatsViewModel
) : Function1<SocialPlatform, Unit> {
    override fun invoke(
        platform: SocialPlatform
    ) {
        viewModel.uiState.update { uiState ->
            uiState.copy(
                showReconnectingBottomSheet = true,
                evlaVanToLink = platform
            )
        }
    }
}
