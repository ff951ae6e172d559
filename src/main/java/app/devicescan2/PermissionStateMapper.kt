/*
 * Maps a permission result to whether its permission is one of the read storage permissions. The
 * result is returned as Any?, so the object fits where a generic mapping function is expected.
 */
package app.devicescan2

import app.util.StoragePermissions
import app.util.iter.ArrayUtils2
import permission.model.PermissionResult

object PermissionStateMapper : (PermissionResult) -> Any? {
    override fun invoke(permissionState: PermissionResult): Any? {
        return ArrayUtils2.contains(
            StoragePermissions.READ_STORAGE_PERMISSION,
            permissionState.permission
        )
    }
}
