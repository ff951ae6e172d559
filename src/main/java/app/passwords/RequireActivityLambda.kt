/*
 * Calls openAppSettings on the given activity each time it is invoked.
 */
package app.passwords

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class RequireActivityLambda(
    private val viewModel: PasswordAccountViewModel,
    private val activity: ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        activity.openAppSettings()
    }
}
