package overlay

import android.provider.Settings
import app.cache3.SafeExecutor
import app.permissions.PermissionState

/**
 * [SafeExecutor] that checks the overlay permission without a context and always throws.
 */
class OverlayPermissionStatusStub(
) : SafeExecutor<Unit, PermissionState>() {

    override fun compute(param: Unit): PermissionState {
        Settings.canDrawOverlays(null)
        throw NullPointerException()
    }

    companion object
}
