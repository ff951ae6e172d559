/*
 * Handles a tap on a permission group. When the network is connected, it navigates to the ObleVo
 * destination with the group's name as PERMISSION_TYPE. Otherwise it sets showNoNetworkDialog in
 * the host activity's state, which requires the host to be a CategoryDashboardActivity or the cast
 * throws.
 */
package app.list

import androidx.core.os.bundleOf
import app.navigation2.Destination
import app.privacy.advisor.PermissionGroupGranteesInfo
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.oblevo.ObleVoCardFragment

class PermissionGroupClickHandler(
    private val fragment: ObleVoCardFragment
) : Function1<PermissionGroupGranteesInfo, Unit> {

    override fun invoke(it: PermissionGroupGranteesInfo) {
        if (fragment.viewModel.networkConnectivityObserver.isConnected()) {
            fragment.viewModel.appNavigator.navigate(
                Destination.ObleVo(bundleOf("PERMISSION_TYPE" to it.permissionGroupInfo.name)),
                removeCurrent = false)
        } else {
            // Offline: let the dashboard show its no-network dialog
            val uiStateFlow = (fragment.requireActivity()
                    as CategoryDashboardActivity)
                .viewModel.uiStateFlow
            uiStateFlow.value = uiStateFlow.value.copy(showNoNetworkDialog = true)
        }
    }
}
