/*
 * Decides what happens after a boolean answer about notifications. False only sets requestedState.
 * True leads to one of three steps: report success, show the rationale state, or launch the
 * POST_NOTIFICATIONS request. In this code onResult is only ever called with true.
 */
package app.welviro

import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.activity.compose.ManagedActivityResultLauncher

class PostNotificationsPermissionHandler(
    val showRationale: Boolean,
    val forceCallback: Boolean,
    val onResult: Function1<Boolean, Unit>,
    val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    val requestedState: MutableState<Boolean>,
    val rationaleState: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (!p1) {
            requestedState.value = true
            return
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions the
        // result is reported as granted without asking.
        if (Build.VERSION.SDK_INT >= 33) {
            if (showRationale) {
                // forceCallback skips the rationale and reports success directly.
                if (forceCallback) {
                    onResult.invoke(true)
                } else {
                    rationaleState.value = true
                }
            } else {
                permissionLauncher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
            }
        } else {
            onResult.invoke(true)
        }
    }
}
