/*
 * Lets a passcode emission through only if it is true, the first-run gate is still set, and, on
 * Android 13 or later, posting notifications is permitted. Before Android 13 the permission step
 * is skipped.
 */
package app.telveria.monitor

import android.Manifest
import android.os.Build

internal class PasscodeNotificationCheck(private val monitor: TelveRiaMonitor) :
    Function1<Boolean, Boolean> {
    override operator fun invoke(p1: Boolean): Boolean {
        return p1 && monitor.telveRiaStateManager.isFirstRun() && if (app.device2.SdkVersion.isSdkAtLeast(
                Build.VERSION_CODES.TIRAMISU,
            )
        ) {
            monitor.permissionsChecker.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            true
        }
    }
}
