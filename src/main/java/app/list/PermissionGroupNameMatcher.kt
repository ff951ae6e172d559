/*
 * Predicate that matches permission groups whose name equals the given one; a null group name
 * never matches.
 */
package app.list

import app.privacy.advisor.PermissionGroupGranteesInfo

class PermissionGroupNameMatcher(
    private val permissionName: String
) : Function1<PermissionGroupGranteesInfo, Boolean> {
    override fun invoke(group: PermissionGroupGranteesInfo): Boolean {
        return permissionName == group.permissionGroupInfo.name
    }
}
