package app.rx.dispatch

import app.dashboard3.ActionDispatcher
import app.subscription2.CompositeSubscription
import com.peltara.shaded.slf4j.Logger
import functions.IndexedFunctionAdapter
import rx.Scheduler

/**
 * Loads scan history and passes each emitted list to the view.
 */
class ScanHistoryPresenter(
        val view: ComponentProvider,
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
                .subscribe(IndexedFunctionAdapter(8, ScanHistoryListConsumer(this)),
                        ActionDispatcher(this, 16))
        // Kept here so stop() can cancel it.
        initViewSubscription.add(subscription)
    }

    /**
     * Clears subscriptions before releasing the interactor, so no list reaches the view after
     * release.
     */
    override fun stop() {
        initViewSubscription.clear()
        interactor.release()
    }
}
