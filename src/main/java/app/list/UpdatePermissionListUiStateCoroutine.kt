package app.list

import app.privacy.advisor.PermissionGroupGranteesInfo
import java.util.Comparator

class UpdatePermissionListUiStateCoroutine(
    private val viewModel: PermissionListViewModel
) {
    /**
     * Assigns a fresh copy so the state flow sees a new value; sortedWith builds a new list and
     * leaves selectedGroups in its own order.
     */
    fun updatePermissionListUiState() {
        viewModel.uiStateFlow.value = viewModel.uiState.value.copy(
            allPermissionsList = viewModel.selectedGroups.sortedWith(
                PermissionGroupComparator(viewModel)
            )
        )
    }

    // Orders permission groups by the priority of their group models
    private class PermissionGroupComparator(
        private val viewModel: PermissionListViewModel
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
