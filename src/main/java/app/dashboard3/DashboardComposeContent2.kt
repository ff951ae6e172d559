package app.dashboard3

import androidx.compose.runtime.Composable
import app.ui2.AppTheme
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class DashboardComposeContent2(private val activity: DashboardActivity) {
    @Composable
    operator fun invoke() {
        // Wraps the dashboard content in AppTheme so it renders with the app theme.
        AppTheme {
            DashboardComposeContent(activity)
        }
    }
}
