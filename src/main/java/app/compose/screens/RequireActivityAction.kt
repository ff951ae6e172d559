/*
 * Click handler that opens the app's system settings screen through the activity it was given.
 */
package app.compose.screens

import androidx.activity.ComponentActivity
import app.ssn.details.SsnDetailsViewModel
import app.util.openAppSettings

internal class RequireActivityAction(private val presenter: SsnDetailsViewModel,
                                     private val activity: ComponentActivity) : () -> Unit {
  override fun invoke() {
    activity.openAppSettings()
  }
}
