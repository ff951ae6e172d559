/*
 * Caches BreachService entries, wrapped in Notification2, in a BehaviorSubject that
 * fetchAllCompanies fills by combining vendors, breach reports, vendor applications and installed
 * packages. applySubscriptions rewrites that cache by toggling subscription flags, and
 * addCompanies calls it once the fetcher has sent subscriptions. observeSubscribed and
 * allBreachCompaniesSubject read the same subject, so each write reaches their subscribers. The
 * other calls only act on what the cache already holds.
 */
package app.breach4

import app.breach2.AppSubscriptionBase
import app.breach2.BreachNotice
import app.breach2.BreachServicesInteractor
import breach3.BreachFetcher
import breach3.BreachRemoteService
import breach3.BreachStore
import app.module.PackageChangeHandler
import app.util.DateFormatter
import com.peltara.shaded.slf4j.Logger
import rx.subjects.BehaviorSubject
import reactive.observers.Notification2
import rx.Observable
import com.peltara.shaded.slf4j.LoggerFactory

class BreachRepository2(
    private val myPackagesProvider: PackageChangeHandler,
    private val appSubscriptionProvider: BreachFetcher,
    private val vendorsListDao: BreachStore,
    private val breachReportDao: BreachRemoteService,
    private val dateUtils: DateFormatter
) {
    private val logger: Logger = LoggerFactory.getLogger(BreachRepository2::class.java)
    /**
     * Holds the latest list or error, and as a BehaviorSubject replays that last notification to
     * each new subscriber.
     */
    private val cachedResults = BehaviorSubject.create<Notification2<List<BreachService>>>()
    val allBreachCompaniesSubject: Observable<Notification2<List<BreachService>>> get() = cachedResults

    // Flips the subscription flag of each cached service whose vendor guid is among appNames
    @Synchronized
    fun applySubscriptions(appNames: List<String>) {
        appNames.toString()
        // Synchronized so two callers cannot read the same list and overwrite each other's flips;
        // a notification without a list counts as empty.
        val list = cachedResults.value.value ?: emptyList()
        cachedResults.onNext(Notification2.next(list.map { service ->
            if (appNames.firstOrNull { it.equals(service.vendor?.guid, false) } != null) {
                // Guids match case-sensitively, so ["a"] flips vendor "a" but not "A"; since this
                // is a toggle, applying the same guid twice restores the flag.
                service.copy(
                        isSubscribed = !service.isSubscribed
                )
            } else {
                service
            }
        }))
    }

    /**
     * Sends the subscriptions with the given companies added (the stored ones and "global" stay);
     * once the service took them, the cached companies show them subscribed. The sender emits no
     * subscriptions when the sending failed. It reads the catalogue, so it runs where the caller
     * subscribes.
     */
    fun addCompanies(guids: List<String>): rx.Completable =
        rx.Completable.fromObservable(Observable.defer { appSubscriptionProvider.fetchVendorApplications(emptyList<String>(), ArrayList(guids)) as Observable<List<*>> }
            .doOnNext { sent -> if (sent.isEmpty()) throw IllegalStateException("subscriptions not sent") else applySubscriptions(guids) })

    fun fetchAllCompanies(): rx.Completable {
        val value =
                cachedResults.value
        return if (value != null) {
            val list = value.value ?: emptyList()
            // Re-publishes the cached list as a fresh next notification, so subscribers get it
            // again without any source being queried.
            cachedResults.onNext(Notification2.next(value.value))
            rx.Completable.fromObservable(rx.internal.util.ScalarSynchronousObservable.create(list))
        } else {
            // Each source starts with an empty list so combineLatest can emit once any one source
            // emits, instead of waiting for all four.
            val breaches = breachReportDao.fetchBreaches().startWith(emptyList<AppSubscriptionBase>())
            val vendors = vendorsListDao.getBreaches().startWith(emptyList<BreachServicesInteractor>())
            val subs = vendorsListDao.getVendorApplications().startWith(emptyList<BreachNotice>())
            val installed = myPackagesProvider.getInstalledPackages().startWith(emptyList<String>()).map { packages: Collection<String> ->
                packages.toSet()
            }
            // A vendor is installed when any of its application usernames is in the installed set,
            // e.g. ["p.a"] with {"p.a"}, and subscribed when a breach report's vendorGuid equals
            // its guid exactly.
            val combinedPipeline: Observable<List<BreachService>> = Observable.combineLatest(
                    vendors,
                    breaches,
                    subs,
                    installed,
                    { list1: List<BreachServicesInteractor>, list2: List<AppSubscriptionBase>?, list3: List<BreachNotice>, list4: Set<String> ->
                        list1.map { a ->
                            val b = list3.firstOrNull { it.description == a.guid }
                            val installedVendorApps = a.vendorApplications?.map { it.username } ?: emptyList()
                            // The manifest date comes from the first notice whose description
                            // equals the vendor guid, and parseIsoDate gets null when none
                            // matches.
                            BreachService(
                                    a.guid,
                                    a,
                                    installedVendorApps.any { list4.contains(it) },
                                    dateUtils.parseIsoDate(b?.title),
                                    list2.orEmpty().any { it.vendorGuid.equals(a.guid, false) },
                                    a.categories?.toSet() ?: emptySet()
                            )
                        }
                    }
            ).onErrorResumeNext { error: Throwable ->
                val prevCache = cachedResults.value
                // On failure the cache first gets the error, then the earlier list or an empty
                // one, which doOnNext re-publishes, so the Completable completes instead of
                // failing.
                cachedResults.onNext(Notification2.error(error))
                rx.internal.util.ScalarSynchronousObservable.create(prevCache?.value ?: emptyList())
            }.doOnNext {
                // Every combined list replaces the cache, including the first one built from the
                // empty start values.
                cachedResults.onNext(Notification2.next(it))
            }
            rx.Completable.fromObservable(combinedPipeline.doOnEach { notification ->
                        logger.debug("Breach-news fetchAllCompanies {}", notification)
            }.doOnError {
                logger.info("Breach-news fetchAllCompanies onError $it")
            })
        }
    }

    fun observeSubscribed(): Observable<Notification2<List<BreachService>>> {
        return cachedResults.switchMap {
            if (it.hasValue()) {
                it.value.orEmpty().filter { s ->
                    s.isSubscribed
                }.let { n ->
                    rx.internal.util.ScalarSynchronousObservable.create(Notification2.next(n))
                }
            } else {
                // An error notification is followed by an empty list, so observers see the failure
                // and then no subscribed services.
                Observable.just(
                        Notification2.error<List<BreachService>>(it.error),
                        Notification2.next(emptyList<BreachService>())
                )
            }
        }
    }
}
