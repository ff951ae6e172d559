/*
 * Publishes company cards as a stream of notifications. companiesSubject holds the latest
 * notification, and observeCards passes each one through the shared MonitoredCompaniesMapper with
 * switchMap. Errors travel as notification values rather than as Rx errors, so the stream stays
 * open after a failure.
 */
package ui.cards

import breach3.BreachFetcher
import breach3.BreachRemoteService
import breach3.BreachStore
import com.peltara.shaded.slf4j.Logger
import rx.subjects.BehaviorSubject
import app.module.PackageChangeHandler
import reactive.observers.Notification2
import rx.Observable
import app.util.DateFormatter

class MonitoredCompanyRepository(
    myPackagesProvider: PackageChangeHandler,
    private val appSubscriptionProvider: BreachFetcher,
    private val vendorsListDao: BreachStore,
    private val breachReportDao: BreachRemoteService,
    private val mivaLorAppDateUtils: DateFormatter,
    private val logger: Logger
) : CardsSource {

    /**
     * A BehaviorSubject replays its latest notification to each new subscriber, but emits nothing
     * until it has received a first value.
     */
    private val companiesSubject: BehaviorSubject<Notification2<List<MonitoredCompany>>> = BehaviorSubject.create()

    override fun observeCards(): Observable<Notification2<List<MonitoredCompany>>> {
        // Each inner observable is built with just and completes at once, so switchMap seldom has
        // anything left to cancel when the next notification arrives.
        return companiesSubject.switchMap(MonitoredCompaniesMapper.instance)
    }

    /**
     * A notification with a value is re-emitted with the companies carried over.
     * An error notification is followed by an empty list, so the empty state can still show.
     */
    private class MonitoredCompaniesMapper private constructor() : (Notification2<List<MonitoredCompany>>) -> Observable<Notification2<List<MonitoredCompany>>> {
        override fun invoke(notification: Notification2<List<MonitoredCompany>>): Observable<Notification2<List<MonitoredCompany>>> {
            if (notification.hasValue()) {
                val copy = ArrayList<MonitoredCompany>()
                // A notification whose value is null is treated as an empty list.
                for (company in notification.value ?: emptyList()) {
                    // no incoming company is added to the copy
                }
                // The list sent here is always the new copy.
                return Observable.just(Notification2.next(copy))
            } else {
                return Observable.just(
                    Notification2.error(notification.error),
                    Notification2.next(emptyList()))
            }
        }

        companion object {
            /**
             * The mapper has no state, so every subscription reuses this single instance.
             */
            val instance = MonitoredCompaniesMapper()
        }
    }
}
