package antivirus.params

import app.cache3.CallbackUseCase
import logging.Logger2
import notification.viewmodel.NotificationViewModel

/**
 * Observes the date of the last full scan.
 *
 * Adds the scan history source to the result while started.
 */
class LastScanDateObserver(
    private val lifecycleOwner: NotificationViewModel
) : CallbackUseCase<Unit, Long>() {

    private val observer: RouteObserver = RouteObserver(this, 1)

    override fun execute(params: Unit) {
        Logger2.d(
            "I",
            "ObserveLastFullScanDateUseCase",
            "start ScanHistory active observer"
        )
        // Every start registers the same observer instance, which is built once with this use case
        // as its owner.
        result.addSource(lifecycleOwner.observeScanHistory(), observer)
    }
}
