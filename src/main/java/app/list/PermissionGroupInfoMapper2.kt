/*
 * Stateless function object returning the PermissionGroupInfo held by a
 * PermissionGroupGranteesInfo, passable wherever such a function is expected.
 */
package app.list

import app.privacy.advisor.PermissionGroupGranteesInfo
import android.content.pm.PermissionGroupInfo

object PermissionGroupInfoMapper2 : (PermissionGroupGranteesInfo) -> PermissionGroupInfo {
    override fun invoke(obj: PermissionGroupGranteesInfo): PermissionGroupInfo {
        return obj.permissionGroupInfo
    }
}
