/*
 * Callable action that calls openAppSettings on the given activity, and does nothing when the
 * activity is null.
 */
package app.finances

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class CloseActivityAction(
    private val viewModel: IdentityViewModel,
    private val activity: ComponentActivity?,
) : () -> Unit {
    override fun invoke() {
        activity?.openAppSettings()
    }
}
