/*
 * A no-argument callback that starts the dashboard activity by class name and clears the existing
 * task, so the dashboard becomes the root of a new one.
 */
package app.masterkey

import android.content.Intent
import androidx.activity.ComponentActivity

class LaunchDashboardAction(
    private val activity: ComponentActivity,
    private val route: String?
) : () -> Unit {
    override fun invoke() {
        val launchIntent = Intent().setClassName(activity, "com.att.mobilesecurity.ui.dashboard.DashboardActivity")
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // A null route adds no MainRoute extra.
        route?.let { routeRef ->
            launchIntent.putExtra("MainRoute", routeRef)
        }
        activity.startActivity(launchIntent)
    }
}
