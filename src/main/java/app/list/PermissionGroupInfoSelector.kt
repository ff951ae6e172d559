/*
 * Singleton function that reads the permissionGroupInfo property of a PermissionGroupGranteesInfo
 * and returns it unchanged.
 */
package app.list

import app.privacy.advisor.PermissionGroupGranteesInfo
import android.content.pm.PermissionGroupInfo

object PermissionGroupInfoSelector : (PermissionGroupGranteesInfo) -> PermissionGroupInfo {
    override fun invoke(obj: PermissionGroupGranteesInfo): PermissionGroupInfo {
        return obj.permissionGroupInfo
    }
}
