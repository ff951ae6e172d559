/*
 * Writes one debug line through the presenter's logger; scanFlag is ignored.
 */
package app.scan6

class ScanFlagObserver(private val presenter: DeviceScanPresenter) : (Boolean) -> Unit {

    override fun invoke(scanFlag: Boolean) {
        presenter.logger.debug("In the subscribing.............Runnning the security scan if policy ok")
    }
}
