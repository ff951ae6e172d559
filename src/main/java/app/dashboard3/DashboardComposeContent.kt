/*
 * Compose content showing a GoToSettingsButton with Dimens.Dp24 top padding. Its click handler is
 * an ActivityRefreshAction, so a tap calls the activity's openAppSettings.
 */
package app.dashboard3

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.nonetwork.GoToSettingsButton
import app.ui2.Dimens
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class DashboardComposeContent(private val activity: DashboardActivity) {

    @Composable
    fun Content() {
        GoToSettingsButton(
            modifier = Modifier.padding(top = Dimens.Dp24),
            goToSettingsClick = ActivityRefreshAction(activity)
        )
    }
}
