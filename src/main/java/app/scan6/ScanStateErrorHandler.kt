/*
 * Logs an Rx error for the presenter by type: 0 marks a scan-state failure, and any other value
 * marks a service-details failure that also calls breachNewsCache.onFetchError.
 */
package app.scan6

class ScanStateErrorHandler(
    private val presenter: DeviceScanPresenterImpl,
    private val type: Int
) : rx.functions.Action1<Throwable> {

    override fun call(throwable: Throwable) {
        // type selects which failure is reported
        when (type) {
            0 -> presenter.logger.error("Error obtaining getScanState, msg = ${(throwable as Throwable).message}, throwable = $throwable;")
            else -> {
                presenter.logger.error("Error observing service details: $throwable")
                presenter.breachNewsCache.onFetchError()
            }
        }
    }
}
