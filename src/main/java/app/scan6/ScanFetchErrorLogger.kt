/*
 * Logs a failure from the presenter's company fetch through the presenter's logger, with the
 * throwable attached.
 */
package app.scan6

class ScanFetchErrorLogger(
    private val presenter: DeviceScanPresenterImpl
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        presenter.logger.error("error while getting fetchAddCompanies", throwable)
    }
}
