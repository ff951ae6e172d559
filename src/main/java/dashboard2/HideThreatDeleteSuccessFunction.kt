/*
 * Callback that clears the view model's threat-delete success state by setting it to null.
 */
package dashboard2

import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardViewModel

class HideThreatDeleteSuccessFunction(
    private val viewModel: CategoryDashboardViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.threatDeleteSuccessState.value = null
    }
}
