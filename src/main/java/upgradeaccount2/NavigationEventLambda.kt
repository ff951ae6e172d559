package upgradeaccount2

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import app.ralrilor.RalriLorRow

/**
 * Maps compare-plans row events to navigation; any other row type does nothing.
 */
public class NavigationEventLambda(activity: ComponentActivity, navController: NavController) : Function1<RalriLorRow, Unit> {
    val activity: ComponentActivity
    val navController: NavController
    init {
        this.navController = navController
        this.activity = activity
    }
    override fun invoke(event: RalriLorRow) {
        if (event is RalriLorRow.SpacerRow) {
            navController.popBackStack()
        } else if (event is RalriLorRow.DividerRow) {
            // The two flags start the dashboard in a new task and clear the existing one, so back
            // does not return here.
            // The dashboard is named by its class name, as the navigation handler names it.
            var intent: Intent = Intent().setClassName(activity, "com.att.mobilesecurity.ui.dashboard.DashboardActivity")
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            activity.startActivity(intent)
        } else if (event is RalriLorRow.FooterRow) {
            // Opens the system settings screen through its standard action string.
            var settingsIntent: Intent = Intent("android.settings.SETTINGS").addFlags(268435456)
            activity.startActivity(settingsIntent)
        }
    }
}
