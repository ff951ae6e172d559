/*
 * Works as a no-argument callback that opens the app's settings screen from the held activity.
 */
package evlavan

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class RequireActivityAction(
    private val viewModel: EvlaVanDrawerViewModel,
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        activity.openAppSettings()
    }
}
