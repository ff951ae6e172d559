/*
 * Describes one permission group with the apps allowed it, given as package names, as full details
 * and as a count.
 */
package app.permission.model

data class PermissionAppsDetail(
    val permissionGroup: PermissionGroup,
    val allowedAppsCount: Int,
    val allowedAppsPackageNames: Set<String>,
    val allowedAppsInfo: Set<AppPermissionsDetail>
)
