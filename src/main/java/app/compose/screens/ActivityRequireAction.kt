/*
 * Click handler that opens the app's system settings screen for the activity held in the shared
 * reference.
 */
package app.compose.screens

import androidx.activity.ComponentActivity
import app.passport.PassportDetailsViewModel
import app.util.openAppSettings
import kotlin.jvm.internal.Ref

internal class ActivityRequireAction(
    private val viewModel: PassportDetailsViewModel,
    private val activityRef: Ref.ObjectRef<ComponentActivity>
) : () -> Unit {
  override fun invoke() {
    // The reference is read on each call, so an activity assigned to it later is the one used.
    activityRef.element.openAppSettings()
  }

}
