/*
 * Composes the no-network screen's settings button with top and bottom padding from Dimens and
 * none at the sides. Its click runs NavigateToCategoryDashboardAction, which opens the app
 * settings through the hosting activity.
 */
package obvevio

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.nonetwork.NoNetworkScreen
import app.ui2.Dimens

class IdentityHeaderContent(
    private val fragment: ObveVioFragment,
) {
    @Composable
    operator fun invoke() {
        NoNetworkScreen.GoToSettingsButton(
            modifier = Modifier.padding(
                start = 0.dp,
                top = Dimens.Dp1,
                end = 0.dp,
                bottom = Dimens.Dp24
            ),
            onGoToSettingsClick = NavigateToCategoryDashboardAction(fragment)
        )
    }
}
