/*
 * Serves the block list, allow-list membership and the call log as RxJava Observables of
 * CyveRoResult, choosing between callsDao and cyveRoDataProvider by connectivity. Cache reads are
 * wrapped in fromCallable, so they run on subscribe, and then pass through this package's mapper
 * and wrapper objects. Network paths write their data back before emitting:
 * fetchAllowListFromNetwork replaces block rows, AllowListSaver replaces allow rows, and
 * syncNumbers empties the cache. The public fields are read by CallLogFetcher and AllowListSaver,
 * which take the repository as input.
 */
package calllog2

import app.calllog3.CallLogCache
import app.calls.model.BlockNumberEntity
import app.calls.model.PhoneNumber
import app.hiya.CyveRoApi
import app.util.ConnectivitySource
import com.quavidex.client.companion.exception.HiyaException
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import hiya.calls.model.BlockNumber2
import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult
import java.util.concurrent.Callable
import rx.Observable

/**
 * Serves block, allow and call log data from callsDao when offline, and from cyveRoDataProvider
 * when online, caching fetched data.
 */
class HiyaCallRepository(
    val cyveRoDataProvider: CyveRoApi,
    val callsDao: CallLogCache,
    private val networkStateChangeManager: ConnectivitySource,
    private val logger: Logger
) : HiyaCallDataSource {
    /**
     * When online and forceRefresh is false, a result whose payload is null is emitted as is.
     * Example: 3 cached rows are emitted without a fetch, while 0 cached rows lead to
     * fetchAllowListFromNetwork.
     */
    override fun getBlockedNumbers(forceRefresh: Boolean): Observable<CyveRoResult<List<BlockNumber2>>> =
        if (this.networkStateChangeManager.isAvailable()) {
            if (forceRefresh) {
                fetchAllowListFromNetwork()
            } else {
                loadAllowListFromDb().flatMap { result ->
                    // Only an empty cached list triggers a network fetch
                    if (result.result?.isEmpty() == true) {
                        fetchAllowListFromNetwork()
                    } else {
                        // Emits the cached result once and completes, with no network call.
                        rx.internal.util.ScalarSynchronousObservable.create(result)
                    }
                }
            }
        } else {
            // Offline, only the cache is read, whatever forceRefresh is.
            loadAllowListFromDb()
        }

    /**
     * Clears the provider's cache first. The local cache is emptied only when that call reports no
     * error; otherwise the error is passed on. deleteAll runs inside map, on whichever thread
     * emits the provider's result.
     */
    override fun syncNumbers(): Observable<CyveRoResult<Unit>> =
         cyveRoDataProvider.clearCache().map {
             if (it.error != null) {
                 CyveRoResult(error = it.error)
             } else {
                 callsDao.deleteAll()
                 CyveRoResult()
             }
         }

    /**
     * Null phone parts are queried as empty strings. A non-empty cache hit skips the network;
     * otherwise fetchNumberDetails is used. Both branches end as a plain list that is wrapped
     * again, so only the list reaches the caller.
     */
    override fun lookupNumber(phoneNumber: HiyaPhoneNumber): Observable<CyveRoResult<List<CallLogItem2>>> =
        Observable.fromCallable(Callable {
            callsDao.getPhoneNumberData(
                phoneNumber.countryCode.orEmpty(),
                phoneNumber.national.orEmpty(),
                phoneNumber.privateNumberHash.orEmpty()
            )
        })
            .map(CallLogEntityMapper)
            .flatMap { list ->
                if (list.isNotEmpty()) {
                    rx.internal.util.ScalarSynchronousObservable.create(list)
                } else {
                    fetchNumberDetails(phoneNumber)
                        .map(ResultListOrEmpty)
                }
            }
            .map(CallLogListResultWrapper)

    /**
     * Online, the provider's settings list is fetched and stored as the allow-list cache by
     * AllowListSaver; offline, the cached allow rows are read. In both cases the phone counts as
     * listed when it equals one of the entries' phones.
     */
    override fun isSpam(phone: HiyaPhoneNumber) = if (networkStateChangeManager.isAvailable()) {
        cyveRoDataProvider.fetchSettings()
            .map(AllowListSaver(this))
    } else {
        Observable.fromCallable(Callable {
                callsDao.getAllAllowNumberData()
            })
            .map(AllowListEntityMapper)
            .map(ResultWrapper)
    }.map { result ->
        result.error?.let {
            // An error on the incoming result becomes the Boolean result's error; otherwise the
            // payload, or an empty list, is searched. Example: entries for phones A and B checked
            // against phone B give CyveRoResult(true), and a null or empty list gives false.
            CyveRoResult<Boolean>(error = it)
        } ?: result.result
            .orEmpty()
            .map { it.phone }
            .contains(phone)
            .let { CyveRoResult(it) }
    }

    /**
     * Follows the same pattern as getBlockedNumbers for the call log: offline reads only the
     * cache, forceRefresh goes straight to the network, and otherwise an empty cached list falls
     * back to fetchCallLogFromNetwork.
     */
    override fun getCallLog(forceRefresh: Boolean): Observable<CyveRoResult<List<CallLogItem2>>> =
        if (networkStateChangeManager.isAvailable()) {
            if (forceRefresh) {
                fetchCallLogFromNetwork()
            } else {
                loadCallLogFromDb().flatMap { result ->
                    // Only an empty cached list triggers a network fetch
                    if (result.result?.isEmpty() == true) {
                        fetchCallLogFromNetwork()
                    } else {
                        rx.internal.util.ScalarSynchronousObservable.create(result)
                    }
                }
            }
        } else {
            loadCallLogFromDb()
        }

    /**
     * Asks the provider for this number's history from start time 0, with the flag set to true.
     */
    override fun fetchNumberDetails(phoneNumber: HiyaPhoneNumber): Observable<CyveRoResult<List<CallLogItem2>>> =
        cyveRoDataProvider.fetchHistoryForNumber(phoneNumber, 0L, true)

    /**
     * Reads the cached block rows lazily on subscribe and emits them as one wrapped result.
     */
    fun loadAllowListFromDb(): Observable<CyveRoResult<List<BlockNumber2>>> =
        Observable.fromCallable(Callable {
            callsDao.getAllBlockData()
        })
            .map(AllowListEntryMapper)
            .map(AllowListResultWrapper)

    /**
     * Fetches the filter list from the provider and, only when it is non-empty, truncates the
     * cache before inserting the new rows, so an empty or null response leaves the cached rows in
     * place.
     */
    fun fetchAllowListFromNetwork() =
        cyveRoDataProvider.fetchFilters()
            .map { result ->
                result.result
                    ?.takeIf { it.isNotEmpty() }?.apply {
                        callsDao.truncate()
                    }?.map {
                        // New rows get id 0, and null phone parts are stored as empty strings.
                        BlockNumberEntity(
                            id = 0,
                            phone = PhoneNumber(
                                countryCode = it.phone.countryCode.orEmpty(),
                                national = it.phone.national.orEmpty(),
                                privateNumberHash = it.phone.privateNumberHash.orEmpty()
                            ),
                            label = it.label
                        )
                    }?.apply {
                        callsDao.insertAll(ArrayList(this))
                    }
                // The emitted result is built from the payload alone, with a null payload turned
                // into an empty list.
                CyveRoResult(result = result.result ?: emptyList())
            }.doOnNext { result ->
                if (result.error is HiyaException)
                    this@HiyaCallRepository.loadAllowListFromDb()
            }.doOnError { error ->
                if (error is HiyaException)
                    this@HiyaCallRepository.loadAllowListFromDb()
            }

    /**
     * Reads recent calls from the cache on subscribe and emits them as one call log result.
     */
    fun loadCallLogFromDb(): Observable<CyveRoResult<List<CallLogItem2>>> =
        Observable.fromCallable(Callable {
            callsDao.getRecentCalls()
        })
            .map(CachedCallLogMapper)
            .map(CallLogResultWrapper)

    /**
     * Reads the last cached call time on subscribe and hands it to CallLogFetcher, which ignores
     * it because its forceRefresh is fixed to true. The fetched result is then unwrapped with an
     * empty-list fallback before it reaches CallLogItemsConverter.
     */
    fun fetchCallLogFromNetwork(): Observable<CyveRoResult<List<CallLogItem2>>> =
        Observable.fromCallable(Callable {
            callsDao.getLastCallTime()
        })
        .flatMap(CallLogFetcher(this))
        .map(CallsListOrEmpty)
        .map(CallLogItemsConverter(this))
}
