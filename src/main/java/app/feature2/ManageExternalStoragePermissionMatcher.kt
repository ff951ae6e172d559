/*
 * Tests whether a permission result is for the storage permission that applies on this device:
 * MANAGE_EXTERNAL_STORAGE from API level 33 (TIRAMISU) up, and READ_EXTERNAL_STORAGE below that.
 */
package app.feature2

import android.Manifest
import android.os.Build
import app.device2.SdkVersion
import permission.model.PermissionResult

class ManageExternalStoragePermissionMatcher(
    private val sdkVersionChecker: SdkVersion
) : (PermissionResult) -> Boolean {
    override fun invoke(permissionResult: PermissionResult): Boolean =
        if (sdkVersionChecker.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            permissionResult.permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE
        } else {
            permissionResult.permission == Manifest.permission.READ_EXTERNAL_STORAGE
        }
}
