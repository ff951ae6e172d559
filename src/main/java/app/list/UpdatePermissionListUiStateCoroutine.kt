package app.list

import app.privacy.advisor.PermissionGroupGranteesInfo
import java.util.Comparator

class UpdatePermissionListUiStateCoroutine(
    private val viewModel: PrivacyGroupsViewModel
) {
    /**
     * Assigns a fresh copy so the state flow sees a new value; sortedWith builds a new list and
     * leaves allowedGroups in its own order.
     */
    fun updatePermissionListUiState() {
        viewModel._uiState.value = viewModel.uiState.value.copy(
            allPermissionsList = viewModel.allowedGroups.sortedWith(
                PermissionGroupComparator(viewModel)
            )
        )
    }

    // Orders permission groups by the priority of their group models
    private class PermissionGroupComparator(
        private val viewModel: PrivacyGroupsViewModel
    ) :
        Comparator<PermissionGroupGranteesInfo> {
        override fun compare(o1: PermissionGroupGranteesInfo, o2: PermissionGroupGranteesInfo): Int {
            // Throws if either group's name has no model. Lower priority values sort first.
            val m1 = viewModel.allowedPackages.getPermissionGroupModel(
                o1.permissionGroupInfo.name
            )!!.priority
            val m2 = viewModel.allowedPackages.getPermissionGroupModel(
                o2.permissionGroupInfo.name
            )!!.priority
            return compareValues(m1, m2)
        }
    }
}
