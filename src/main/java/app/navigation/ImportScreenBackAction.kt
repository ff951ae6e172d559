package app.navigation

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

/**
 * A missing IS_IMPORT_SCREEN extra counts as false, so the default is an ordinary pop.
 */
class ImportScreenBackAction(
    private val activity: ComponentActivity,
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke(): Unit {
        // Opened as the import screen: close the whole activity instead of popping
        if (activity.intent.getBooleanExtra("IS_IMPORT_SCREEN", false)) {
            activity.finish()
        } else {
            navController.popBackStack()
        }
    }
}
