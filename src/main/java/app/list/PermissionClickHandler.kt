/*
 * Turns a tap on a permission group into navigation to AppListFragment, passing the group's name
 * under PERMISSION_TYPE, the key that fragment reads when it resumes and when its list updates.
 */
package app.list

import androidx.core.os.bundleOf
import app.navigation2.FragmentNavigation
import app.privacy.advisor.PermissionGroupGranteesInfo

class PermissionClickHandler(val viewModel: PrivacyGroupsViewModel) : (PermissionGroupGranteesInfo) -> Unit {
    override fun invoke(permissionGroup: PermissionGroupGranteesInfo) {
        viewModel.emitEvent(
            FragmentNavigation(
                bundleOf(
                    "PERMISSION_TYPE" to permissionGroup.permissionGroupInfo.name,
                ),
                AppListFragment::class.java,
            ),
        )
    }
}
