/*
 * Error handler for a failed service delete. It logs the throwable and sends a KPI event with the
 * service id in both id slots. It then stops the progress indicator and flags the failure.
 */
package app.addservice

import kotlinx.coroutines.flow.update

class OnDeleteFailure(
    private val viewModel: ManageServicesViewModel,
    private val serviceId: Int,
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        ManageServicesViewModel.LOG.error("Error: Data breach Service deleted", t)
        viewModel.kpiEventLogger.logServiceDeleted(
            serviceId,
            serviceId,
            404,
            "Failure"
        )
        viewModel.screenState.update {
            it.copy(isProgress = false, isServiceDeleteFailed = true)
        }
    }
}
