/*
 * Logs any error raised while fetching added companies to the presenter's logger and does not
 * rethrow it.
 */
package app.dashboard3

class FetchAddCompaniesErrorHandler(private val viewModel: DashboardPresenterImpl) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.logger.error(
            "error while getting fetchAddCompanies",
            error
        )
    }
}
