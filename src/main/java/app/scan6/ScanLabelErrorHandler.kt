/*
 * Reports an Rx error for the presenter and picks the message by type: 0 for bottom labels, 1 for
 * the header action, and any other value for breach reports.
 */
package app.scan6

class ScanLabelErrorHandler(
    private val presenter: DeviceScanPresenterImpl,
    private val type: Int
) : rx.functions.Action1<Throwable> {

    override fun call(throwable: Throwable) {
        // type selects which failure is reported
        when (type) {
            0 -> presenter.logger.error("Error obtaining data for bottom labels, msg = ${(throwable as Throwable).message}, throwable = $throwable;")
            1 -> presenter.logger.error("Error obtaining header action, msg = ${throwable.message}, throwable = $throwable;")
            else -> {
                // Only this branch also notifies breachNewsCache, so breach-report failures reach
                // the cache as well as the log.
                presenter.logger.error("Error fetching breach reports: $throwable")
                presenter.breachNewsCache.onFetchError()
            }
        }
    }
}
