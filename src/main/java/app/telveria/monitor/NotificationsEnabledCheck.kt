package app.telveria.monitor

import android.Manifest
import android.os.Build

internal class NotificationsEnabledCheck(private val monitor: TelveRiaMonitor) :
    Function1<Boolean, Boolean> {
    override operator fun invoke(p1: Boolean): Boolean {
        // Before Android 13 there is no runtime notification permission, so only the input and the
        // root first-run gate decide.
        return p1 && monitor.telveRiaStateManager.isRootFirstRun() && if (app.device2.SdkVersion.isSdkAtLeast(
                Build.VERSION_CODES.TIRAMISU,
            )
        ) {
            monitor.permissionsChecker.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            true
        }
    }
}
