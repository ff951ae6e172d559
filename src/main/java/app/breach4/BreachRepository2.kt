package app.breach4

import breach3.BreachFetcher
import breach3.BreachRemoteService
import breach3.BreachStore
import app.module.PackageChangeHandler
import app.util.DateFormatter
import com.peltara.shaded.slf4j.Logger
import i11.BehaviorSubject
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
     * Holds the latest list or error; every method here reads or republishes it.
     */
    private val cachedResults = BehaviorSubject.f0<Notification2<List<BreachService>>>(null, false)

    // Flips the subscription flag of each cached service whose vendor guid is among appNames
    @Synchronized
    fun applySubscriptions(appNames: List<String>) {
        appNames.toString()
        // With no cached value the republished list is empty and nothing is toggled.
        val list = cachedResults.h0().value ?: emptyList()
        cachedResults.onNext(Notification2.next(list.map { service ->
            if (appNames.firstOrNull { it.equals(service.vendor?.guid, false) } != null) {
                // Only the flag changes; every other field is carried over.
                service.copy(
                        isSubscribed = !service.isSubscribed
                )
            } else {
                service
            }
        }))
    }

    /**
     * Serves the cache when one exists; otherwise combines the four sources and caches the result.
     */
    fun fetchAllCompanies(): rx.Completable {
        val value =
                cachedResults.h0()
        // Any cached notification, even an error, skips the fetch and republishes its value.
        return if (value != null) {
            val list = value.value ?: emptyList()
            cachedResults.onNext(Notification2.next(value.value))
            rx.Completable.fromObservable(rx.internal.util.ScalarSynchronousObservable.create(list))
        } else {
            val breaches = breachReportDao.fetchBreaches().startWith(emptyList())
            val vendors = vendorsListDao.getBreaches().startWith(emptyList())
            val subs = vendorsListDao.getVendorApplications().startWith(emptyList())
            val installed = myPackagesProvider.installedPackages.startWith(emptyList()).map { packages ->
                kq0.e0_2.p0(packages)
            }
            val combinedPipeline: Observable<List<BreachService>> = Observable.combineLatest(
                    vendors,
                    breaches,
                    subs,
                    installed,
                    { list1, list2, list3, list4 ->
                        list1.map { a ->
                            val b = list3.firstOrNull { it.description == a.guid }
                            val installedVendorApps = a.accounts?.map { it.accountName } ?: emptyList()
                            BreachService(
                                    a.guid,
                                    a,
                                    installedVendorApps.any { list4.contains(it) },
                                    dateUtils.parseIsoDate(b?.date),
                                    list2.orEmpty().any { it.vendorGuid.equals(a.guid, false) },
                                    a.categories?.toSet() ?: emptySet()
                            )
                        }
                    }
            ).onErrorResumeNext {
                // Read before the error replaces the cache, so the fallback is the list cached
                // before the failure.
                val prevCache = cachedResults.h0()
                cachedResults.onNext(Notification2.error(it))
                rx.internal.util.ScalarSynchronousObservable.create(prevCache?.value ?: emptyList())
            }.t {
                // Each successful combination replaces the cached notification.
                cachedResults.onNext(Notification2.next(it))
            }
            rx.Completable.fromObservable(Observable.unsafeCreate(rx.internal.operators.y_2(
                    combinedPipeline,
                    rx.internal.util.a_2<List<BreachService>> { notification ->
                        logger.debug("Breach-news fetchAllCompanies {}", notification)
                    }
            )).doOnError {
                logger.info("Breach-news fetchAllCompanies onError $it")
            })
        }
    }

    fun observeSubscribed(): Observable<Notification2<List<BreachService>>> {
        return cachedResults.W {
            // Only subscribed services pass; an error is followed by an empty list.
            if (it.hasValue()) {
                it.value.orEmpty().filter { s ->
                    s.isSubscribed
                }.let { n ->
                    rx.internal.util.ScalarSynchronousObservable.create(Notification2.next(n))
                }
            } else {
                Observable.just(
                        Notification2.error(it.error()),
                        Notification2.next(emptyList<BreachService>())
                )
            }
        }
    }
}
