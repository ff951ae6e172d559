/*
 * Callback that only calls openAppSettings with the held activity whenever it is invoked.
 */
package app.navigation

import androidx.activity.ComponentActivity
import addressdetails.AddressDetailsViewModel
import app.util.openAppSettings

internal class RequireActivityAction2(private val helper: AddressDetailsViewModel, private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        openAppSettings(activity)
    }
}
