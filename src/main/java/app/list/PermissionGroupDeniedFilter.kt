/*
 * Keeps a permission group only when its name is a key in the view model's permission group models
 * map.
 */
package app.list

import app.privacy.advisor.PermissionGroupGranteesInfo

class PermissionGroupDeniedFilter(
    private val viewModel: AppPermissionsViewModel
) : Function1<PermissionGroupGranteesInfo, Boolean> {
    override fun invoke(group: PermissionGroupGranteesInfo): Boolean {
        return ArrayList(viewModel.permissionGroupModels.mModelsMap.keys).contains(group.permissionGroupInfo.name)
    }
}
