/*
 * Caches each breach news reports model it receives in the presenter's breach repository. It first
 * stamps the current wall-clock time as the last update.
 */
package app.dashboard3

import app.breach4.BreachNewsReportsModel

class ConnectionStateUpdater(private val viewModel: DashboardPresenterImpl) :
    Function1<BreachNewsReportsModel, Unit> {
    override fun invoke(it: BreachNewsReportsModel) {
        viewModel.breachDataRepository.lastUpdateMillis = System.currentTimeMillis()
        viewModel.breachDataRepository.reportsModel = it
    }
}
