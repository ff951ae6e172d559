/*
 * Opens the app settings screen through the given activity each time it is invoked.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.nameDetails.NameDetailsViewModel
import app.util.openAppSettings

internal class RequireActivityAction(
    private val viewModel: NameDetailsViewModel,
    private val activity: ComponentActivity,
) : () -> Unit {

    override fun invoke() {
        activity.openAppSettings()
    }
}
