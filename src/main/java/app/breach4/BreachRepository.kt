/*
 * Builds the user's breach news reports from breach data, vendor names, dismissed IDs and
 * subscribed companies, and matches breach records to the user's monitored documents.
 * fetchBreaches is the single source of breach items: it maps global and personal breaches into
 * BreachItem, adds week counts and formatted dates, and caches the result for twelve hours.
 * observeVisibleBreaches and observeBreachState are built on top of it. observeBreachState also
 * pushes each combined report into breachSubject, and observeReports and observeNewBreachCount
 * read from that subject. So those two streams only emit after observeBreachState has been
 * subscribed and has produced a report.
 */
package app.breach4

import app.breach2.Breach
import app.breach6.BreachStore
import app.breach6.BreachType
import breach3.BreachObserver
import app.breachdata.VendorsProvider
import app.util.DateFormatter
import app.reactive.ValueSubject
import app.vault.api.DocumentResult2
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserBreachInformation
import identity.data.DocumentStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import rx.Single
import reactive.observers.Notification2

class BreachRepository(
    private val breachDataProvider: BreachObserver,
    private val vendorsProvider: VendorsProvider,
    private val dismissHandler: BreachStore,
    private val breachServicesInteractor: BreachRepository2,
    private val identityAndFinanceManager: DocumentStore,
    private val mivaLorAppDateUtils: DateFormatter,
    private val breachDateFormat: SimpleDateFormat,
) {

    /**
     * Cutoff thirty days before the moment it is invoked. It is read through the lazy
     * thirtyDaysAgo field, so the cutoff is fixed at first use and does not move for the life of
     * the repository.
     */
    private object ThirtyDaysAgoProvider : () -> Date {
        override fun invoke() = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30))
    }

    /**
     * Drops every item whose guid is in the dismissed set; an empty set keeps the whole list.
     */
    private object FilterDismissedBreaches : (List<BreachItem>, Set<String>) -> List<BreachItem> {
        override fun invoke(
            breaches: List<BreachItem>,
            deleted: Set<String>,
        ) = breaches.filter { !deleted.contains(it.guid) }
    }

    private object CombineBreachLists : (
        List<BreachService>,
        List<BreachItem>,
        List<BreachItem>,
        List<BreachItem>,
    ) -> BreachNewsReportsModel {
        /**
         * toMutableList creates new lists for the subscribed companies and the user's reports.
         * allBreaches and myNotDismissed are stored as given.
         */
        override fun invoke(
            subscribed: List<BreachService>,
            allBreaches: List<BreachItem>,
            mine: List<BreachItem>,
            myNotDismissed: List<BreachItem>,
        ) = BreachNewsReportsModel(
            monitoredCompanies = subscribed.toMutableList(),
            allCompaniesReports = allBreaches,
            myNotDismissedReports = myNotDismissed,
            myReports = mine.toMutableList(),
        )
    }

    private object FilterFlaggedBreaches : (List<BreachItem>) -> List<BreachItem> {
        override fun invoke(reports: List<BreachItem>) = reports.filter { it.isMine }
    }

    /**
     * Keeps only items whose breachDate parses to a date after the fixed thirty-day cutoff. An
     * item whose date fails to parse yields null and is dropped.
     */
    class FilterNotExpiredBreaches(
        private val repository: BreachRepository,
    ) : (List<BreachItem>) -> List<BreachItem> {
        override fun invoke(reports: List<BreachItem>): List<BreachItem> =
            reports.filter { item ->
                repository.mivaLorAppDateUtils.parseDate(item.breachDate)
                    ?.after(repository.thirtyDaysAgo.value) == true
            }
    }

    private object ExtractBreachList : (Notification2<List<BreachService>>) -> List<BreachService> {
        /**
         * The subscribed companies of the notification; a null value throws here.
         */
        override fun invoke(notification: Notification2<List<BreachService>>): List<BreachService> =
            notification.value as List<BreachService>
    }

    private object CountRecentBreaches : (BreachNewsReportsModel) -> Int {
        /**
         * Counts reports published in the window (now minus 30 days, now]. A null publishDate
         * becomes 0, which is never above the lower bound, so undated reports are not counted. For
         * example, a report published 31 days ago or one dated in the future is excluded.
         */
        override fun invoke(newsReport: BreachNewsReportsModel): Int =
            newsReport.allCompaniesReports
                .filter {
                    (it.publishDate?.time ?: 0) <= System.currentTimeMillis() &&
                        (it.publishDate?.time ?: 0) > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
                }
                .size
    }

    /**
     * Emission time of the last cached list, used against cacheTtlMillis; 0 means the cache has
     * never been filled.
     */
    private var cacheTimestamp: Long = 0
    private val cacheTtlMillis = TimeUnit.HOURS.toMillis(12)
    private var cachedBreaches: List<BreachItem>? = null
    private val breachSubject: ValueSubject<BreachNewsReportsModel> =
        ValueSubject.create(null, false)
    private val thirtyDaysAgo = lazy(ThirtyDaysAgoProvider)

    /**
     * Maps monitoring GUID to document ID for email, phone, medical ID, passport and driver's
     * licence profiles. Only profiles with mSkippedValidation true and a non-null GUID are
     * included. Any non-Success result yields an empty map.
     */
    suspend fun buildMonitoredIdMap(): HashMap<String, String> {
        val monitoringIds = HashMap<String, String>()
        val types = EnumSet.of(
            SdkDVSecurityPersonalDocumentType.EMAIL,
            SdkDVSecurityPersonalDocumentType.PHONE,
            SdkDVSecurityPersonalDocumentType.MEDICAL_ID,
            SdkDVSecurityPersonalDocumentType.PASSPORT,
            SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE,
        )
        when (val res = identityAndFinanceManager.fetchByTypes(types)) {
            is DocumentResult2.Success -> {
                // Lists are read in this order, so a GUID that appears again in a later list
                // overwrites the ID stored earlier.
                res.result.emailAddressProfileList
                    ?.filter { it.mSkippedValidation == true && it.mMonitoringGuid != null }
                    ?.forEach { monitoringIds[it.mMonitoringGuid!!] = it.mId }
                res.result.phoneNumberProfileList
                    ?.filter { it.mSkippedValidation == true && it.mMonitoringGuid != null }
                    ?.forEach { monitoringIds[it.mMonitoringGuid!!] = it.mId }
                res.result.medicalIdProfileList
                    ?.filter { it.mSkippedValidation == true && it.mMonitoringGuid != null }
                    ?.forEach { monitoringIds[it.mMonitoringGuid!!] = it.mId }
                res.result.passportProfileList
                    ?.filter { it.mSkippedValidation == true && it.mMonitoringGuid != null }
                    ?.forEach { monitoringIds[it.mMonitoringGuid!!] = it.mId }
                res.result.driverLicenseProfileList
                    ?.filter { it.mSkippedValidation == true && it.mMonitoringGuid != null }
                    ?.forEach { monitoringIds[it.mMonitoringGuid!!] = it.mId }
            }
            else -> Unit
        }
        return monitoringIds
    }

    /**
     * Serves the cached list if one exists and is under twelve hours old; otherwise it subscribes
     * to breach changes.
     */
    fun fetchBreaches(): Observable<List<BreachItem>> {
        val currentTime = System.currentTimeMillis()
        val cached = cachedBreaches

        // Reuse the cached list while it is younger than the cache lifetime
        return if (cached != null && (currentTime - cacheTimestamp) < cacheTtlMillis) {
            ScalarSynchronousObservable.create(cached)
        } else {
            // Personal items get isMine true and global items get isMine false. sortedWith is
            // stable, so items the comparator treats as equal keep the personal-before-global
            // order.
            breachDataProvider.observeChanges()
                .map { breachData ->
                    val globalMapped = breachData.globalBreaches
                        .toBreachItems(vendorsProvider)
                        .map { it.copy(isMine = false) }

                    val personalMapped = breachData.personalizedBreaches
                        .toBreachItems(vendorsProvider)
                        .map { it.copy(isMine = true) }

                    (personalMapped + globalMapped)
                        .map { item ->
                            val publishDate = item.publishDate
                            if (publishDate != null) {
                                val formattedDate = breachDateFormat.format(publishDate)
                                // Whole weeks since publishing (604800000 ms per week), at least one
                                var weeks = ((System.currentTimeMillis() - publishDate.time) / 604_800_000L).toInt()
                                if (weeks == 0) {
                                    weeks = 1
                                }
                                item.copy(
                                    numberOfWeeks = weeks,
                                    breachDate = formattedDate,
                                )
                            } else {
                                item
                            }
                        }
                        .sortedWith(BreachReportDateComparator<BreachItem>())
                }
                .doOnNext {
                    cachedBreaches = it
                    // The timestamp is the time fetchBreaches was called, not when this list
                    // arrived, so a late emission gets less than twelve hours of cache life.
                    cacheTimestamp = currentTime
                }
        }
    }

    /**
     * Re-emits whenever either the user's own breaches or the dismissed ID set changes.
     * combineLatest waits for one value from each source first.
     */
    fun observeVisibleBreaches(): Observable<List<BreachItem>> = fetchBreaches()
        .let { reports ->
            Observable.combineLatest(
                reports.map(FilterFlaggedBreaches::invoke),
                dismissHandler.observeIds(),
                FilterDismissedBreaches::invoke,
            )
        }

    /**
     * Each report that observeBreachState combines, the latest first.
     */
    fun observeReports(): Observable<BreachNewsReportsModel> = breachSubject

    /**
     * startWith gives subscribers 0 immediately, before any report exists. distinctUntilChanged
     * skips recounting when an identical report is pushed again.
     */
    fun observeNewBreachCount(): Observable<Int> =
        breachSubject
            .distinctUntilChanged()
            .map(CountRecentBreaches::invoke)
            .startWith(0)

    /**
     * Combines subscribed companies, all breaches, the user's breaches and the user's
     * non-dismissed breaches. Each stream is debounced by 300 ms and de-duplicated. Every combined
     * report reaches breachSubject, but the Single succeeds only when the combined stream
     * completes, and it carries just the last report. toSingle fails if nothing was emitted.
     */
    fun observeBreachState(): Single<BreachNewsReportsModel> =
        breachServicesInteractor.observeSubscribed()
            .map(ExtractBreachList::invoke)
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .let { breachList ->
                val breachObservable = fetchBreaches().debounce(300, TimeUnit.MILLISECONDS).distinctUntilChanged()
                // Each fetchBreaches call here, including the one inside observeVisibleBreaches,
                // makes its own cache check and, on a miss, its own subscription to breach
                // changes.
                val activeBreachesObservable = fetchBreaches()
                    .map(FilterFlaggedBreaches::invoke)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                val filteredBreachObservable =
                    observeVisibleBreaches().debounce(300, TimeUnit.MILLISECONDS).distinctUntilChanged()
                Observable.combineLatest(
                    breachList,
                    breachObservable,
                    activeBreachesObservable,
                    filteredBreachObservable,
                    CombineBreachLists::invoke,
                )
            }
            .doOnNext { report -> breachSubject.onNext(report) }
            .distinctUntilChanged()
            .takeLast(1)
            .toSingle()

    companion object {

        // Missing text fields become empty strings, and blank actions are removed. numberOfWeeks
        // starts at 0, and fetchBreaches replaces it for items with a publish date.
        fun List<Breach>.toBreachItems(
            vendorsProvider: VendorsProvider,
        ): List<BreachItem> =
            map { breach ->
                var vendorName = vendorsProvider.getVendorDisplayName(breach.vendorGuid)
                val vendorLogoUrl = vendorsProvider.getVendorByLogoUrl(breach.vendorGuid)
                // A null or blank vendor display name falls back to the breach title, and then to
                // an empty string.
                if (vendorName.isNullOrBlank()) {
                    vendorName = breach.title
                }

                BreachItem(
                    breach.guid ?: "",
                    breach.vendorGuid ?: "",
                    vendorName ?: "", // title
                    vendorLogoUrl, // logo url
                    0, // number of weeks
                    BreachType.COMPANY_BREACH,
                    null,
                    breach.description ?: "",
                    "",
                    breach.longDescription ?: "",
                    breach.breachDate ?: "",
                    breach.publishDate,
                    "",
                    breach.moreInfo ?: "",
                    breach.actions.filterNot { it.isBlank() },
                    false, // is mine
                    "",
                )
            }

        // Picks the ID that links a breach record to a monitored document. If the GUID is null or
        // empty, or not in the map, externalId is returned. For example, GUID "g1" mapped to
        // "doc7" returns "doc7", while an unmapped "g2" returns externalId.
        fun resolveMonitoredId(
            mapMonitoredGuidAndId: HashMap<String, String>,
            information: SdkDVSecurityUserBreachInformation,
        ): String? {

            return if (information.guid.isNullOrEmpty()) {
                information.externalId
            } else {
                if (mapMonitoredGuidAndId.containsKey(information.guid)) {
                    mapMonitoredGuidAndId[information.guid]
                } else {
                    information.externalId
                }
            }
        }
    }
}
