/*
 * Keeps only grants whose left value, the permission name, is MANAGE_EXTERNAL_STORAGE.
 */
package app.storage

import android.Manifest

internal object ManageStorageFilter : (PermissionGrant) -> Boolean {
    override fun invoke(permissionState: PermissionGrant): Boolean {
        return permissionState.grant.left == Manifest.permission.MANAGE_EXTERNAL_STORAGE
    }
}
