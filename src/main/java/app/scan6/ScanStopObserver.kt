/*
 * Logs a debug line on each call; scanInProgress is unused.
 */
package app.scan6

class ScanStopObserver(private val presenter: app.scan6.DeviceScanPresenter) : (Boolean) -> Unit {

    override fun invoke(scanInProgress: Boolean) {
        presenter.logger.debug("finishScan() on scan complete")
    }
}
