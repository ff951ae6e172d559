/*
 * Callback that opens app settings for the activity held in the Ref.ObjectRef, read when invoked
 * rather than when constructed, so the latest assigned activity is used.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.phonedetails.PhoneDetailsViewModel
import app.util.openAppSettings
import kotlin.jvm.internal.Ref

class RequireActivityLambda(val viewModel: PhoneDetailsViewModel, val activityRef: Ref.ObjectRef<ComponentActivity>) : () -> Unit {
    override fun invoke() {
        openAppSettings(activityRef.element)
    }
}
