/*
 * No-argument callback that calls openAppSettings on the activity it holds.
 */
package app.finances

import androidx.activity.ComponentActivity
import app.util.openAppSettings

class CloseActivityAction2(private val activity: ComponentActivity): () -> Unit{
    override fun invoke() {
        activity.openAppSettings()
    }
}
