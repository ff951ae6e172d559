/*
 * Opens the system Settings screen as a new task from the given activity; the verification error
 * sheets use it as their positive action.
 */
package app.state3

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.activity.ComponentActivity

class OpenSettingsAction(activity: ComponentActivity) : () -> Unit{

    private val activity: Activity = activity

    override fun invoke() = activity.startActivity(Intent(Settings.ACTION_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}
