/*
 * A callback that opens the app's settings screen through the activity it was given.
 */
package app.masterkey.changepassword

import androidx.activity.ComponentActivity
import app.masterkey.setup.MasterKeySetupViewModel
import app.util.openAppSettings

class RequireActivityAction(
    private val viewModel: MasterKeySetupViewModel,
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        activity.openAppSettings()
    }
}
