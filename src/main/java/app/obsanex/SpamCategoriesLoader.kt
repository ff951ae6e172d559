package app.obsanex

import app.companion.HiyaErrorCallback
import app.hiya.CyveRoDataProviderLazy
import hiya.calls.model.ReportCategory2
import rx.internal.schedulers.b_2
import rx.Scheduler
import scheduling.SubscribeScheduler

/**
 * Holds the Hiya calls data provider, the error handler and the schedulers used for spam categories.
 *
 * @property cyveRoDataProvider Data provider for fetching spam categories.
 */
public class SpamCategoriesLoader(
    private val cyveRoDataProvider: CyveRoDataProviderLazy,
    private val hiyaErrorHandler: HiyaErrorCallback,
    subscribeScheduler: SubscribeScheduler,
    observeScheduler: b_2,
) {
    /**
     * Both schedulers are stored as Scheduler, so only Scheduler members are reachable through these fields.
     */
    private val subscribeScheduler: Scheduler = subscribeScheduler
    private val observeScheduler: Scheduler = observeScheduler

    /**
     * Both fields are nullable, but SpamCategoriesMapper always fills both.
     */
    public data class Result(
        val reportCategories: Set<ReportCategory2>?,
        val spamCategories: List<CallCategoryItem>?,
    )
}
