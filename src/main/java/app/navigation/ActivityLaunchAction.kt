/*
 * Zero-argument callback that calls openAppSettings with the activity it was built with.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.util.openAppSettings
import quaretor.QuareTorDataViewModel

class ActivityLaunchAction(private val viewModel: QuareTorDataViewModel, private val activity: ComponentActivity) : Function0<Unit> {
    override fun invoke(): Unit = openAppSettings(activity)

}
