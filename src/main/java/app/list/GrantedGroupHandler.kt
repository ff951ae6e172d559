/*
 * Records a granted permission group in the view model, sets its label to "true", and publishes
 * the granted list to permissionGroupsLive.
 */
package app.list

import android.content.pm.PermissionGroupInfo

internal class GrantedGroupHandler(private val viewModel: AppPermissionsViewModel) : (PermissionGroupInfo) -> Unit {
    override fun invoke(info: PermissionGroupInfo) {
        viewModel.permissionGroups.add(info)
        viewModel.permissionGroupLabels[info.name] = "true"
        viewModel.permissionGroupsLive.value = viewModel.permissionGroups
    }
}
