/*
 * Zero-argument callback that calls openAppSettings with the activity given at construction.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.util.openAppSettings
import app.support.AppUtils

class OpenActivityAction(private val viewModel: AppUtils, private val activity: ComponentActivity) : Function0<Unit> {
    override fun invoke(): Unit = openAppSettings(activity)

}
