/*
 * Logs any error from observing segments state through the presenter's logger, keeping the
 * Throwable.
 */
package app.dashboard3

class ObserveErrorHandler(private val owner: DashboardPresenterImpl) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.logger.error("error observing segments state", error)
    }
}
