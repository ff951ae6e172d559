/*
 * Calls the openAppSettings extension on the held activity each time this zero-argument function
 * is invoked.
 */
package app.calls.dashboard

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class ActivityFinisher(
  private val activity: ComponentActivity,
) : Function0<Unit> {

  override fun invoke() {
    activity.openAppSettings()
  }
}
