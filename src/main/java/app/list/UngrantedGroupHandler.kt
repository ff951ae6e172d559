/*
 * Counterpart for ungranted groups: adds to pendingPermissionGroups, labels the group "false", and
 * publishes that pending list to filteredPermissionGroupsLive.
 */
package app.list

import android.content.pm.PermissionGroupInfo

internal class UngrantedGroupHandler(private val viewModel: AppPermissionsViewModel) : (PermissionGroupInfo) -> Unit {
    override fun invoke(info: PermissionGroupInfo) {
        viewModel.pendingPermissionGroups.add(info)
        viewModel.permissionGroupLabels[info.name] = "false"
        viewModel.filteredPermissionGroupsLive.value = viewModel.pendingPermissionGroups
    }
}
