/*
 * Callback that sets showNoNetworkAlertDialog to false in the view model's UI state and copies
 * every other field unchanged.
 */
package dashboard2

import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

class DismissBannerStateAction(
    private val activity: CategoryDashboardActivity,
) : Function0<Unit> {
    override fun invoke() {
        val mutableStateFlow = activity.viewModel.uiStateFlow
        mutableStateFlow.value = mutableStateFlow.value.copy(
            showNoNetworkAlertDialog = false
        )
    }
}
