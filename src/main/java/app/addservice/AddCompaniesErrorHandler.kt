/*
 * Handles a failed add-companies request. It logs the error and reports it with the event code in
 * both code slots, status 404 and "Failure". It then clears the sheet's count and loading flag,
 * resets the view model's selection and finally calls onFailure.
 */
package app.addservice

import kotlinx.coroutines.flow.update

internal class AddCompaniesErrorHandler(
    private val eventCode: Int,
    private val viewModel: BreachNewsViewModel,
    private val onFailure: () -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        BreachNewsViewModel.LOGGER.error("error to fetchAddCompanies", error)
        val results = viewModel
        val metrics = results.kpiEventBreachNews
        metrics.trackError(
            eventCode,
            eventCode,
            404,
            "Failure"
        )
        results._addServiceState.update { it.copy(selectedCount = 0, isLoading = false) }
        results.resetSelection()
        onFailure.invoke()
    }
}
