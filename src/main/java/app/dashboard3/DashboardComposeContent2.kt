package app.dashboard3

import androidx.compose.runtime.Composable
import app.ui2.ThemedContent
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

class DashboardComposeContent2(private val activity: DashboardActivity) {
    @Composable
    operator fun invoke() {
        // Wraps the dashboard content in the app theme so it renders with the app theme.
        ThemedContent {
            DashboardComposeContent(activity).Content()
        }
    }
}
