package overlay

import android.content.Context
import android.provider.Settings
import app.cache3.SafeExecutor
import app.permissions.GrantStatus
import app.permissions.Permission
import app.permissions.PermissionState
import bradarix.VaultViewModel

/**
 * [SafeExecutor] that returns the [PermissionState] of [Permission.OVERLAY_WINDOW].
 * This includes whether the permission is granted or not as well as if the feature
 * is onboarded or not.
 */
class OverlayPermissionStatusUseCase(
    private val context: Context,
    private val provider: VaultViewModel
) : SafeExecutor<Unit, PermissionState>() {

    /**
     * Computed on each call, so a change made in Settings shows up on the next execution.
     */
    override fun compute(param: Unit): PermissionState = PermissionState(
        permission = Permission.OVERLAY_WINDOW,
        grantStatus = if (Settings.canDrawOverlays(context)) {
            GrantStatus.GRANTED
        } else {
            GrantStatus.NOT_GRANTED
        },
        isFeatureOnboarded = provider.isRunning()
    )

    companion object
}
