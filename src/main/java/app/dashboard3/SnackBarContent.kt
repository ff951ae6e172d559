/*
 * Fills all available space with a transparent Material 3 surface and draws the dashboard screen
 * content inside it. The surface therefore adds no visible background of its own.
 */
package app.dashboard3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

@Composable
fun SnackBarContent(activity: DashboardActivity) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Transparent,
        content = {
            DashboardScreenContent(
                activity = activity
            )
        }
    )
}
