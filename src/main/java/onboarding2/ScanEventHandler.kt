/*
 * Handles RalriLorRow events from the screen. SpacerRow pops back, DividerRow navigates to
 * quick_scan_screen while clearing select_plan_screen, and FooterRow opens the system settings.
 * Any other row is ignored.
 */
package onboarding2

import android.content.Intent
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import app.ralrilor.RalriLorRow

internal class ScanEventHandler(private val activity: ComponentActivity, private val navController: NavController) : Function1<RalriLorRow, Unit> {
    override fun invoke(event: RalriLorRow) {
        when (event) {
            is RalriLorRow.SpacerRow -> {
                navController.popBackStack()
            }

            is RalriLorRow.DividerRow -> {
                navController.navigate("quick_scan_screen", NavigateToSelectPlanFromScan)
            }

            is RalriLorRow.FooterRow -> {
                // Adds FLAG_ACTIVITY_NEW_TASK so the settings activity is launched as a new task.
                val i = Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(i)
            }

            else -> {}
        }
    }
}
