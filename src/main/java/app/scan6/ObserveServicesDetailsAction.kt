/*
 * Subscribes the presenter to its breach-companies subject, sending results to ScanResultHandler
 * and errors to ScanStateErrorHandler.
 */
package app.scan6

class ObserveServicesDetailsAction(
    private val receiver: DeviceScanPresenterImpl
) : Function0<Unit> {

    override fun invoke() {
        // Type 1 makes ScanStateErrorHandler log a service-details error and call
        // breachNewsCache.onFetchError.
        receiver.initViewSubscription.a(
            receiver.breachServicesInteractor.allBreachCompaniesSubject
                .V((receiver.computationScheduler))
                .I(receiver.mainThreadScheduler)
                .subscribe(
                    ScanResultHandler(receiver),
                    ScanStateErrorHandler(receiver, 1)
                )
        )
    }
}
