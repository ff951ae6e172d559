/*
 * Predicate over permission groups fixed to one package: each call passes that package and the
 * group to the view model's containsPackage and returns the result.
 */
package app.list

import android.content.pm.PackageInfo
import app.privacy.advisor.PermissionGroupGranteesInfo

public class PackageGroupMapper(
    private val viewModel: AppPermissionsViewModel,
    private val packageInfo: PackageInfo
) : (PermissionGroupGranteesInfo) -> Boolean {

    override fun invoke(groupInfo: PermissionGroupGranteesInfo): Boolean {
        return viewModel.containsPackage(packageInfo, groupInfo)
    }
}
