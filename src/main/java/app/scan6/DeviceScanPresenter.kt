/*
 * Drives the device-scan summary screen by joining reactive streams (call log, breach reports, URL
 * stats, scan results, permissions, account and Wi-Fi state) into counts, labels and a 30-day
 * activity chart for the view. onEnterScreen wires everything: coroutines on the background scope
 * fill monitoringIds, monitoredItems and breachRecordCount, and the large combineLatest reads
 * these subjects. The combiner rebuilds the shared scanResults list on each emission. Rx
 * subscriptions go into initViewSubscription, and onCancel cancels the scope and clears that
 * container.
 */
package app.scan6

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import account2.AccountSettingsProvider
import app.analytics3.AnalyticsTracker
import app.breach3.BreachNewsCache
import app.breach4.BreachAlert
import app.breach4.BreachRepository
import app.breach4.BreachRepository2
import app.breach4.MonitorReports
import app.calllog.CallLogResult
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.evrato.AlteFenHelper
import identity.data.DocumentStore
import app.insights.label.BottomLabelInfo
import app.navigation.MyDeviceNavigator
import app.security.event.RemoveTaskLauncher
import app.scan6.ScanStopObserver
import settings.nav.SystemSettingsNavigator
import app.util.addSubscription
import app.util.unboxOrFalse
import app.vault.api.DocumentListResult
import threat.api.ThreatSource
import breach.adapter.BreachStatisticsResult
import breach4.BreachManager
import calllog2.HiyaCallDataSource
import com.att.mobilesecurity.R
import com.peltara.plugin.security.events.EventStore
import com.peltara.shaded.slf4j.Logger
import cyvero.CyveRoResult
import insight.BreachSummaryInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import permission.model.PermissionManager
import permission.model.PermissionResult
import rx.Observable
import rx.Scheduler
import rx.subjects.BehaviorSubject
import app.subscription2.CompositeSubscription
import safebrowsing.factory.UsageStatsSource
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class DeviceScanPresenter(
    private val context: Context,
    private val view: DeviceScanScreen,
    private val account: AccountSettingsProvider,
    private val myDeviceNavigator: MyDeviceNavigator,
    private val headerStateProvider: StateProvider,
    private val initViewSubscription: CompositeSubscription,
    securityService: ScanStopObserver,
    removeThreat: RemoveTaskLauncher,
    eventStore: EventStore,
    private val scanStateObserver: ScanStateObserver,
    systemSettingsNavigator: SystemSettingsNavigator,
    private val androidVersionUtils: SdkVersion,
    private val permissionsChecker: PermissionChecker,
    private val permissionsRequestHandler: PermissionManager,
    private val permissionsActivityWrapper: PermissionManager.PermissionHost,
    private val permissionStateObservable: Observable<PermissionResult>,
    private val callLogRepository: HiyaCallDataSource,
    private val breachServicesInteractor: BreachRepository2,
    private val eltaBexInteractor: BreachRepository,
    private val breachDataRepository: BreachNewsCache,
    private val breachManager: BreachManager,
    private val safeBrowsingUrlStatsObserver: UsageStatsSource,
    private val wiFiSecurityStateManager: ThreatSource,
    private val alteFenHelper: AlteFenHelper,
    private val homeDashboardAnalyticsEvent: AnalyticsTracker,
    private val identityAndFinanceManager: DocumentStore,
    private val hiyaInMemoryCache: BehaviorSubject<CyveRoResult>,
    private val mainThreadScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    backgroundDispatcher: CoroutineDispatcher,
    val logger: Logger,
) : NoNetworkComponent {
    // Not read anywhere in the shown code.
    private val attached = AtomicBoolean(false)
    // Starts as an empty list, so the collector launched in onEnterScreen first asks for summaries
    // of no ids.
    private val monitoringIds = MutableStateFlow(ArrayList<String>())
    private val _loadingState = MutableStateFlow(false)
    // Has no initial value, so the combiner relies on its startWith(0) until the statistics
    // coroutine posts a total.
    private val breachRecordCount = BehaviorSubject.create<Int>()
    private val monitoredItems = BehaviorSubject.create<List<BreachSummaryInfo>>()
    private val scope = CoroutineScope(backgroundDispatcher)
    // Computed on first access inside the combiner, then fixed for the lifetime of this presenter.
    private val thirtyDaysAgo by lazy { Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30L)) }

    // On SDK 30 and above this holds one permission. Below that it is empty, so singleOrNull
    // yields null and observePermission treats it as granted.
    @SuppressLint("InlinedApi")
    private val manageStoragePermissions =
        if (androidVersionUtils.isSdkAtLeast(30)) {
            arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        } else {
            emptyArray<String>()
        }
    // Mutable list shared by addScanLabel and the combiner, which clears and refills it on every
    // emission.
    private val scanResults = ArrayList<BottomLabelInfo>()

    private fun addScanLabel(count: Long, label: String) {
        scanResults.add(BottomLabelInfo(label, count))
    }

    // Copies the ids into a new ArrayList before emitting. StateFlow drops a value equal to the
    // current one, so an empty result causes no new emission. On failure only an error is logged
    // and the current ids stay.
    private suspend fun loadMonitoringIds() {
        val result = identityAndFinanceManager.loadAllDocuments()
        if (result is DocumentListResult.Success) {
            val ids = result.data.allMonitoringIdList ?: emptyList()
            monitoringIds.emit(ArrayList(ids))
        } else {
            logger.error("Failed to fetch Id&Finance Items")
        }
    }

    // Counts occurrences per key. A key seen for the first time gets 1 and each later call adds
    // one.
    private fun incrementBucket(buckets: HashMap<Int, Int>, key: Int) {
        if (buckets.containsKey(key)) {
            val current = buckets[key]
            // Covers a key present with a null value, which restarts the count at 1.
            buckets[key] = if (current != null) 1 + current else 1
        } else {
            buckets[key] = 1
        }
    }

    // Subscriptions made here are added to initViewSubscription, so they live until onCancel
    // clears it.
    override fun onEnterScreen() {
        // Runs for the life of the scope, turning every emitted id list into breach summaries
        // pushed to monitoredItems for the combiner below.
        scope.launch {
            monitoringIds.collect { ids -> monitoredItems.onNext(alteFenHelper.getBreachSummaries(ids)) }
        }
        scope.launch { loadMonitoringIds() }
        cacheEltaBex()
        // Reads the loading state once; it is not observed afterwards.
        scope.launch { _loadingState.emit(alteFenHelper.isLoading()) }
        // Resets the displayed totals to zero before any stream has produced data.
        view.showScanDuration(0L)
        view.showScanCount(0)
        // Reports permissions as missing unless both the storage permission and the optional
        // manage-storage permission are granted. A null permission counts as granted.
        Observable.combineLatest(
            observePermission(storagePermissions().firstOrNull())
                .doOnNext { logger.debug(it.toString()) }
                .doOnNext { logger.debug(it.toString()) },
            observePermission(manageStoragePermissions.singleOrNull())
                .doOnNext { logger.debug(it.toString()) },
        ) { storageGranted, manageStorageGranted -> storageGranted && manageStorageGranted }
            .doOnNext { logger.debug(it.toString()) }
            .subscribe({ granted ->
                scanStateObserver.setPermissionsMissing(!granted)
                view.updatePermissionState()
            }, { logger.error(it.message, it) })
            .addSubscription(initViewSubscription)
        // Drops labels from an earlier visit before the combiner rebuilds them.
        scanResults.clear()
        // Refreshes breach services over the network only when the repository asks for it;
        // otherwise it reads the cached services.
        if (breachDataRepository.shouldRefresh()) {
            initViewSubscription.add(
                breachServicesInteractor.refreshServices()
                    .observeOn(computationScheduler)
                    .subscribeOn(computationScheduler)
                    .observeOn(mainThreadScheduler)
                    .subscribe({ logger.debug("Breach services refreshed") }, { logger.error(it.message, it) }),
            )
        } else {
            breachDataRepository.servicesCache.getServices()
        }
        headerStateProvider.observeHeaderState()
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe({ view.showHeaderState(it) }, { logger.error(it.message, it) })
            .addSubscription(initViewSubscription)
        headerStateProvider.observeHeaderStatus()
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe({ view.showHeaderStatus(it) }, { logger.error(it.message, it) })
            .addSubscription(initViewSubscription)
        // Threats are shown as one list in this order: scanned files, then ignored threats, then
        // active threats.
        headerStateProvider.observeScanResults()
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe({ results ->
                val state = results.state
                view.onScanStateUpdated()
                val activeThreats = results.activeThreats
                scanStateObserver.setHasActiveThreats(activeThreats.isNotEmpty())
                val ignoredThreats = results.ignoredThreats
                scanStateObserver.setHasIgnoredThreats(ignoredThreats.isNotEmpty())
                val scannedFiles = results.scannedFiles
                scanStateObserver.setHasScannedFiles(scannedFiles.isNotEmpty())
                view.showThreats(scannedFiles + (ignoredThreats + activeThreats))
                view.showScanSummary(state.summary)
                view.notifyThreatsUpdated()
            }, { logger.error(it.message, it) })
            .addSubscription(initViewSubscription)
        headerStateProvider.observeScanState()
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe({ view.onScanStateUpdated() }, { logger.error(it.message, it) })
            .addSubscription(initViewSubscription)
        // combineLatest emits only after every source has emitted once. Most sources have a
        // startWith, but observeScanResults and observeScannedCount do not, so nothing is shown
        // until both produce a value.
        Observable.combineLatest(
            callLogRepository.observeCalls(false)
                .startWith(CallLogResult(hiyaInMemoryCache.value.calls))
                .map { it.calls },
            eltaBexInteractor.reports
                .distinctUntilChanged()
                .startWith(emptyList<MonitorReports>())
                .distinctUntilChanged()
                .startWith(MonitorReports(emptyList(), emptyList(), emptyList(), emptyList())),
            safeBrowsingUrlStatsObserver.observeUrlStats().startWith(emptyMap()),
            headerStateProvider.observeScanResults(),
            eltaBexInteractor.observeScannedCount(),
            eltaBexInteractor.observeBreaches().startWith(emptyList<BreachAlert>()),
            monitoredItems.asObservable().startWith(emptyList<BreachSummaryInfo>()),
            breachRecordCount.asObservable().startWith(0),
            Observable.combineLatest(
                account.observeAccount().map { it.isPremium }.startWith(false),
                wiFiSecurityStateManager.observeState().map { it.isUnsafe }.startWith(false),
            ) { premium, unsafe -> Pair(premium, unsafe) },
        ) { calls, reports, urlStats, results, scannedCount, breaches, monitored, recordCount, flags ->
            scanResults.clear()
            // Collects event times from files, ignored threats, breaches, unsafe Wi-Fi and
            // monitored items for the activity chart.
            val timestamps = ArrayList<Long>()
            val recordsScanned: Long
            // flags.first is the premium flag; dark-web records count toward the total only for
            // premium accounts.
            if (flags.first) {
                recordsScanned = recordCount.toLong()
                if (recordCount > 0) {
                    addScanLabel(
                        recordCount.toLong(),
                        context.resources.getString(R.string.dark_web_records_scanned),
                    )
                }
            } else {
                recordsScanned = 0L
            }
            val callCount = calls.size.toLong()
            val withCalls = recordsScanned + callCount
            if (callCount > 0L) {
                addScanLabel(callCount, context.resources.getString(R.string.calls_analyzed))
            }
            // Monitored services get a label but are not added to the scanned total.
            val serviceCount = reports.services.size.toLong()
            var itemCount = withCalls + scannedCount
            if (serviceCount > 0L) {
                addScanLabel(serviceCount, context.resources.getString(R.string.services_monitored))
            }
            val premium = flags.first
            if (premium) {
                // A missing "TotalUrls" entry counts as zero.
                val urlCount = urlStats["TotalUrls"] ?: 0L
                itemCount += urlCount
                if (urlCount > 0L) {
                    val quantityString =
                        context.resources.getQuantityString(R.plurals.url_scanned, urlCount.toInt())
                    // Line breaks in the plural string are removed so the label fits on one line.
                    addScanLabel(urlCount, quantityString.replace("\n", ""))
                }
            }
            val fileCount = results.scannedFiles.size
            val appCount = results.state.summary.appsScanned
            timestamps.addAll(results.scannedFiles.map { it.event.timestamp.time })
            timestamps.addAll(results.ignoredThreats.map { it.event.timestamp.time })
            val appsAndFiles = (fileCount + appCount).toLong()
            // Example: premium with 5 records, 3 calls, scannedCount 2, 10 URLs, 4 files and 6
            // apps gives 5+3+2+10+(4+6)=30.
            val scannedTotal = itemCount + appsAndFiles
            val issueCount = results.issues?.count ?: 0
            // With scanned files present, one label covers apps plus files; otherwise only apps
            // are labelled, and only when there are some.
            if (fileCount > 0) {
                addScanLabel(appsAndFiles, context.resources.getString(R.string.apps_and_files_scanned))
            } else {
                val apps = appCount.toLong()
                if (apps > 0L) {
                    addScanLabel(apps, context.resources.getString(R.string.apps_scanned))
                }
            }
            // Alerts are breaches plus issues; premium adds one for unsafe Wi-Fi and one per
            // monitored item.
            var alertCount = breaches.size + issueCount
            // Breaches without a date get 0 here, which the positive-timestamp filter below
            // removes.
            timestamps.addAll(breaches.map { it.date?.time ?: 0L })
            if (premium && flags.second) {
                alertCount++
                timestamps.add(System.currentTimeMillis())
            }
            if (premium) {
                alertCount += monitored.size
                timestamps.addAll(monitored.map { it.timestamp })
            }
            view.showScanDuration(scannedTotal)
            view.showScanCount(alertCount)
            // Offsets are measured from the fixed thirtyDaysAgo point.
            val positiveTimestamps = timestamps.filter { it > 0L }
            val since = thirtyDaysAgo.time
            val offsets = positiveTimestamps.map { it - since }
            val buckets = HashMap<Int, Int>()
            // Seven buckets of about 4.29 days spanning the last 30 days
            val bucketSize = TimeUnit.DAYS.toMillis(1L) * 4.29
            // Example: bucketSize is 86,400,000 × 4.29 = 370,656,000 ms, so an offset of 10 days
            // (864,000,000 ms) is about 2.33 buckets and lands in bucket 3. Offsets of 7 ×
            // bucketSize or more (about 30.03 days) match no branch and are not counted.
            for (offset in offsets) {
                val value = offset.toDouble()
                when {
                    value < bucketSize -> incrementBucket(buckets, 1)
                    value < 2 * bucketSize -> incrementBucket(buckets, 2)
                    value < 3 * bucketSize -> incrementBucket(buckets, 3)
                    value < 4 * bucketSize -> incrementBucket(buckets, 4)
                    value < 5 * bucketSize -> incrementBucket(buckets, 5)
                    value < 6 * bucketSize -> incrementBucket(buckets, 6)
                    value < 7 * bucketSize -> incrementBucket(buckets, 7)
                }
            }
            // Each pair is (count, bucket index). Only buckets with at least one event appear, in
            // HashMap iteration order.
            view.showActivityChart(buckets.map { Pair(it.value, it.key) })
            // The view receives Empty when no count was large enough to produce a label.
            if (scanResults.isEmpty()) ScanLabelsState.Empty else ScanLabelsState.Available(scanResults)
        }
            .distinctUntilChanged()
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe({ view.showScanLabels(it) }, { logger.error(it.message, it) })
            .addSubscription(initViewSubscription)
        // Sums the total record counts of breach statistics from the last 30 days, treating a
        // missing count as 0. The sum feeds breachRecordCount and so the premium records label.
        scope.launch {
            val result = breachManager.getAlertStatistics(
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30L),
            )
            var totalRecords = 0
            if (result is BreachStatisticsResult.Success) {
                result.data.mData?.forEach { item ->
                    totalRecords += (item.mTotalRecordCount ?: 0).toInt()
                }
                breachRecordCount.onNext(totalRecords)
            } else if (result is BreachStatisticsResult.Error) {
                // On error the total is not posted, so the combiner keeps using its starting value
                // of 0.
                logger.debug("${result.code} ${result.message}")
            }
        }
    }

    // Cancelling the scope stops the monitoring-id collector and pending loads. Coroutines
    // launched later in this cancelled scope do not run.
    override fun onCancel() {
        scope.cancel()
        initViewSubscription.clear()
    }

    // Only sends an analytics event; no scan state is changed.
    override fun pauseScan() {
        homeDashboardAnalyticsEvent.trackEvent("account summary", "home carousel")
    }

    // Only records an analytics click; no scan state is changed.
    override fun stopScan() {
        homeDashboardAnalyticsEvent.trackClick("summary screen", "account summary card", "30-day summary")
    }

    // Stores freshly loaded reports in the breach cache together with the time they were loaded.
    fun cacheEltaBex() {
        eltaBexInteractor.loadReports()
            .subscribeOn(computationScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe({ reports ->
                breachDataRepository.lastUpdated = System.currentTimeMillis()
                breachDataRepository.reports = reports
            }, { logger.error(it.message, it) })
            .addSubscription(initViewSubscription)
    }

    // The array holds one entry: MANAGE_EXTERNAL_STORAGE on SDK 33 and above,
    // READ_EXTERNAL_STORAGE on SDK 30 to 32, and WRITE_EXTERNAL_STORAGE below that.
    @SuppressLint("InlinedApi")
    fun storagePermissions(): Array<String> {
        return if (androidVersionUtils.isSdkAtLeast(33)) {
            arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        } else if (androidVersionUtils.isSdkAtLeast(30)) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    // A null or blank permission gives a single true. Otherwise the current state is emitted
    // first, followed by later results for the same permission name, matched ignoring case. A null
    // granted flag maps to false.
    fun observePermission(permission: String?): Observable<Boolean> {
        if (permission == null || permission.isBlank()) {
            return Observable.just(true)
        }
        return permissionStateObservable.startWith(
            PermissionResult(permission, permissionsChecker.getPermissionState(permission))
        ).filter {
            permission.equals(it?.permission, ignoreCase = true)
        }.map { it?.granted.unboxOrFalse() }
    }
}
