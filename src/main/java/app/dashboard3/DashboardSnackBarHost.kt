/*
 * Composable entry point that draws the dashboard's snack bar content inside the app's themed
 * wrapper.
 */
package app.dashboard3

import androidx.compose.runtime.Composable
import app.ui2.ThemedContent
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

@Composable
fun DashboardSnackBarHost(activity: DashboardActivity) {
    ThemedContent { SnackBarContent(activity) }
}
