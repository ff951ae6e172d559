/*
 * Callback object that calls openAppSettings on its held ComponentActivity when invoked.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class ActivityCloser(private val activity: ComponentActivity) : () -> Unit {

    override fun invoke() {
        activity.openAppSettings()
    }
}
