/*
 * Base presenter that loads breach companies and reports through Rx and pushes the results into
 * BreachNewsCache. subscribeAll wires four streams, each subscribed on the IO scheduler and
 * observed on the main one, and keeps every subscription in disposables. Subclasses receive
 * visible alerts through onAlertsReceived and raw reports through onReportsLoaded. publishReports
 * turns a report model into news items, updates the cache's lists and counts, then the company
 * list. The outcome of the company fetch is logged as a threat-alert KPI event.
 */
package app.breach3

import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.FeatureType
import analytics.events.ServiceMonitoringEvents
import app.breach4.BreachItem
import app.breach4.BreachNewsReportsModel
import app.breach4.BreachRepository
import app.breach4.BreachRepository2
import app.peltevex.BreachNewsCenterItem
import app.peltevex.BreachNewsCenterViewModel
import app.util.DateFormatter2
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler
import ui.surveyresult.SurveyPreferences

abstract class BreachNewsPresenter<T>(
    protected val breachServicesInteractor: BreachRepository2,
    protected val eltaBexInteractor: BreachRepository,
    protected val strings: DateFormatter2,
    appConfig: SurveyPreferences,
    private val kpiEventBreachNews: ServiceMonitoringEvents,
    private val networkConnectivityObserver: NetworkMonitor,
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler,
) : BaseViewModel(networkConnectivityObserver) {

    protected val logger: Logger = LoggerFactory.getLogger(BreachNewsCenterViewModel::class.java)

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Hook with an empty default; it receives every report emitted by observeReports, with no
     * distinct filtering.
     */
    protected open fun onReportsLoaded(breachNewsReportsModel: BreachNewsReportsModel) {}

    /**
     * Keeps only items that are not the user's own and whose publish date is not in the future; a
     * missing publish date counts as 0, so it passes. Because isMine is false for each kept item,
     * every news item built here has isSubscribed false.
     */
    private fun publishReports(model: BreachNewsReportsModel) {
        val newsList = mutableListOf<BreachNewsCenterItem>()

        model.allCompaniesReports.forEach { item ->
            if (!item.isMine && (item.publishDate?.time ?: 0L) <= System.currentTimeMillis()) {
                newsList.add(mapToNewsItem(item, item.isMine))
            }
        }

        // Both callers deliver on the main scheduler, which LiveData's setter needs. newsLiveData
        // must be set before notifyNewBreaches, since it is the new side of that comparison.
        BreachNewsCache.newsLiveData.value = newsList
        BreachNewsCache.newsCountSubject2.onNext(newsList.size)

        // Notify only if new breaches appeared
        BreachNewsCache.notifyNewBreaches()

        // Also update companies list
        BreachNewsCache.publishServices(model.monitoredCompanies)
    }

    fun subscribeAll() {
        // Success and failure of the company fetch each log one KPI event; doOnError records the
        // failure before the error callback logs it.
        val companiesSubscription =
            breachServicesInteractor.fetchAllCompanies()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .doOnError { trackBreachKpi(true, null) }
                .subscribe(
                    { trackBreachKpi(false, null) },
                    { error -> logger.error(error.message, error) }
                )
        disposables.add(companiesSubscription)

        // The empty iterable adds no leading emission
        val alertsSubscription =
            eltaBexInteractor.observeVisibleBreaches()
                .distinctUntilChanged()
                .startWith(emptyList<List<BreachItem>>())
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .distinctUntilChanged()
                .subscribe(
                    { alerts -> onAlertsReceived(alerts) },
                    { error -> logger.error(error.message, error) }
                )
        disposables.add(alertsSubscription)

        // observeReports is subscribed twice. This copy feeds the subclass hook with every
        // emission, while the next one publishes only reports that differ from the previous one.
        val reportsSubscription =
            eltaBexInteractor.observeReports()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    { report -> onReportsLoaded(report) },
                    { error -> logger.error(error.message, error) }
                )
        disposables.add(reportsSubscription)

        val newsSubscription =
            eltaBexInteractor.observeReports()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .distinctUntilChanged()
                .subscribe(
                    { report -> publishReports(report) },
                    { error -> logger.error(error.message, error) }
                )
        disposables.add(newsSubscription)
    }

    /**
     * Called on the main scheduler with the visible breaches; repeated lists are filtered out both
     * before and after the thread switch.
     */
    protected abstract fun onAlertsReceived(data: List<BreachItem>)

    /**
     * Copies fields one to one except for a few. The dates go through strings: breachDate is
     * localized and publishDate is formatted. source becomes breachType.
     */
    protected fun mapToNewsItem(report: BreachItem, isSubscribed: Boolean): BreachNewsCenterItem {
        return BreachNewsCenterItem(
            icon = report.logoUrl,
            title = report.title,
            alertType = report.alertType,
            isMine = report.isMine,
            description = report.description,
            isSubscribed = isSubscribed,
            guid = report.guid,
            vendorGuid = report.vendorGuid,
            breachDate = strings.toLocalizedDate(report.breachDate),
            breachType = report.source,
            longDescription = report.longDescription,
            moreInfo = report.moreDetailsUrl,
            publishDate = strings.formatDate(report.publishDate),
            numberOfWeeks = report.numberOfWeeks,
            howToProtectDescriptions = report.howToProtectDescriptions
        )
    }

    /**
     * On each company emission, a stale cache starts a fresh observeBreachState subscription;
     * otherwise the cached report is republished, and with no cached report nothing is published.
     * Each stale emission adds another subscription to disposables.
     */
    protected fun loadBreachCompanies() {
        val observable =
            breachServicesInteractor.allBreachCompaniesSubject
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
        val subscription = observable.subscribe(
            { _ ->
                if (BreachNewsCache.isCacheStale() ) {
                    val reportsSubscription =
                        eltaBexInteractor.observeBreachState()
                            .subscribeOn(ioScheduler)
                            .observeOn(mainScheduler)
                            .subscribe(
                                { report -> publishReports(report) },
                                { error -> logger.error(error.message, error) }
                            )
                    disposables.add(reportsSubscription)
                } else {

                    BreachNewsCache.cachedReport?.let { publishReports(it) }
                }
            },
            { error ->
                logger.error(error.message, error)
            }
        )
        disposables.add(subscription)
    }

    fun trackBreachKpi(isError: Boolean, vendorName: BreachNewsCenterItem?) {
        // An error is reported as code 404 with the failure text and the current date. Success is
        // reported as 200 with the detection text and a sanitized breachType. breachType is empty
        // when vendorName is null, as in subscribeAll.
        val errorCode = if (isError) 404 else 200
        val eventSuccess = if (isError) "Error in breach alert detection" else "null"
        val errorDetails = if (isError) "null" else "Breach news alert detected"

        // The last two arguments both receive the same date value.
        kpiEventBreachNews.logThreatAlert(
            errorCode,
            eventSuccess,
            errorDetails,
            AlertState.DETECTED.value,
            FeatureType.BREACH_NEWS.value,
            AlertType.GENERAL_BREACH_SERVICE_ALERT.value,
            if(isError) {
                strings.currentDate()
            } else {
                strings.sanitizeDate(vendorName?.breachType ?: "")
            },

            if (isError)
                strings.currentDate()
            else
                strings.sanitizeDate(vendorName?.breachType ?: ""),
        )
    }

}
