/*
 * Only for OnNext notifications with a non-null value: publishes the services to the repository,
 * then asks the presenter to fetch breach data.
 */
package app.scan6

import reactive.observers.Notification2

class ScanResultHandler(private val presenter: DeviceScanPresenter) : (Notification2<*>) -> Unit {

    override fun invoke(notification: Notification2<*>) {
        if (notification.kind === Notification2.Kind2.OnNext) {
            val breachServices = notification.value as List<Service?>?
            if (breachServices != null) {
                presenter.breachDataRepository.publishServices(breachServices)
                presenter.fetchBreachData()
            }
        }
    }
}
