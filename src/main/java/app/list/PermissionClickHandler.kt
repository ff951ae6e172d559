package app.list

import androidx.core.os.bundleOf
import app.navigation2.FragmentLaunch
import app.privacy.advisor.PermissionGroupGranteesInfo

class PermissionClickHandler(val viewModel: PermissionListViewModel) : (PermissionGroupGranteesInfo) -> Unit {
    override fun invoke(permissionGroup: PermissionGroupGranteesInfo) {
        // The group's type name goes under PERMISSION_TYPE, which AppListFragment requires in
        // onResume and in its list observer.
        viewModel.navigate(
            FragmentLaunch(
                bundleOf(
                    "PERMISSION_TYPE" to permissionGroup.permissionType.name,
                ),
                AppListFragment::class.java,
            ),
        )
    }
}
