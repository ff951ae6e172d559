/*
 * Callback that opens the app settings for the activity given at construction.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class ActivityAction(
    private val activity: ComponentActivity
) : Function0<Unit> {

    override fun invoke() {
        openAppSettings(activity)
    }

}
