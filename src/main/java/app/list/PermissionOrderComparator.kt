/*
 * Orders permission group grantee entries in ascending priority of the permission group model that
 * the view model's allowed packages return for each group name.
 */
package app.list

import app.privacy.advisor.PermissionGroupGranteesInfo
import java.util.Comparator

class PermissionOrderComparator(val viewModel: PrivacyGroupsViewModel) :
    Comparator<PermissionGroupGranteesInfo> {

    /**
     * Throws a NullPointerException if either group name has no model, because both lookups use
     * !!.
     */
    override fun compare(lhs: PermissionGroupGranteesInfo, rhs: PermissionGroupGranteesInfo): Int {
        val priority1 =
            viewModel.allowedPackages.getPermissionGroupModel(
                permission = lhs.permissionGroupInfo.name
            )!!.priority
        val priority2 =
            viewModel.allowedPackages.getPermissionGroupModel(
                permission = rhs.permissionGroupInfo.name
            )!!.priority
        return compareValues(priority1, priority2)
    }
}
