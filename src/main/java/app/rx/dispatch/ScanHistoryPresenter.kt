/*
 * Loads scan history away from the main thread and shows it in the view: start subscribes to the
 * interactor and keeps the subscription, and stop cancels it and releases the interactor.
 */
package app.rx.dispatch

import rx.subscriptions.CompositeSubscription
import com.peltara.shaded.slf4j.Logger
import rx.Scheduler

class ScanHistoryPresenter(
        val view: ScanHistoryView,
        val interactor: ScanHistoryInteractor,
        val initViewSubscription: CompositeSubscription,
        val backgroundScheduler: Scheduler,
        val mainThreadScheduler: Scheduler,
        val logger: Logger) : ScanHistoryLifecycle {
    override fun start() {
        val subscription = interactor
                .observeScanHistory()
                .subscribeOn(backgroundScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe({ ScanHistoryListConsumer(this)(it) },
                        { logger.error("Scan history could not be loaded", it) })
        initViewSubscription.add(subscription)
    }

    override fun stop() {
        // clear, unlike unsubscribe, leaves the composite usable, so start can run again after
        // stop.
        initViewSubscription.clear()
        interactor.release()
    }
}
