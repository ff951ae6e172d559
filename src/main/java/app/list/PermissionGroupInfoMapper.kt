/*
 * Predicate that is true when the view model's containsPackage reports the fixed package as
 * belonging to the given permission group.
 */
package app.list

import android.content.pm.PackageInfo
import app.privacy.advisor.PermissionGroupGranteesInfo

class PermissionGroupInfoMapper(
    private val viewModel: AppPermissionsViewModel,
    private val packageInfo: PackageInfo
) : Function1<PermissionGroupGranteesInfo, Boolean> {
    override fun invoke(groupInfo: PermissionGroupGranteesInfo): Boolean {
        return viewModel.containsPackage(
            packageInfo,
            groupInfo
        )
    }
}
