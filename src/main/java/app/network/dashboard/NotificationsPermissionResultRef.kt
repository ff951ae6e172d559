/*
 * Handles a permission request result. All arrays are first forwarded to the feature flags, and
 * then the first permission's outcome is recorded in the Wi-Fi card state tracker as separate
 * granted and denied flags.
 */
package app.network.dashboard

import android.content.pm.PackageManager
import app.safebrowsing.WifiSecurityViewModel

/**
 * Method reference: WifiSecurityViewModel::onNotificationsPermissionResult
 */
class NotificationsPermissionResultRef(
    private val viewModel: WifiSecurityViewModel,
) : (Int, Array<String>, IntArray) -> Unit {
    override fun invoke(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        viewModel.featureFlags.onRequestPermissionsResult(permissions, grantResults)
        // A cancelled request delivers empty arrays
        if (permissions.isEmpty()) return
        // Only the first entry is examined. If grantResults is empty while permissions is not,
        // both isGranted and isDenied end up false.
        val isGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        viewModel.wifiCardStateTracker.setBoolean(permissions[0], isGranted)
        val isDenied = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED
        viewModel.wifiCardStateTracker.setDenied(permissions[0], isDenied)
    }
}
