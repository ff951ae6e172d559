/*
 * Stores a scan response in the owner's rule lookup request map, keyed by host followed by path.
 * It then saves that whole map under CACHED_REQUESTS and returns the response converted to a
 * verdict with shouldProceed.
 */
package app.scan7

import app.result.ResourceState
import app.evvelia.ResponseWrapper
import app.evvelia.ScanReport
import app.evvelia.UrlComponents
import app.evvelia.toScanResult
import scan.cache.ScanCacheContainer
import scan.cache.ScanResultCacheEntry
import urlscan.verdict.ScanResult2
import java.time.Instant

/** Caches the scan response under the request's key and returns it as a verdict. */
internal class RequestCacheWriter(
    private val owner: EvveLiaManager,
    private val request: UrlComponents,
    private val shouldProceed: String,
) : (ResponseWrapper<ScanReport>) -> ResourceState.SuccessState<ScanResult2> {
    fun cacheRequest(response: ResponseWrapper<ScanReport>): ResourceState.SuccessState<ScanResult2> {
        val ruleLookup = owner.ruleLookup
        val host = request.host
        val path = request.path
        val maxAge = response.maxAge
        val epochSecond = Instant.now().epochSecond
        // Holding the ruleLookup lock keeps the map update and the save of that map together, so
        // writers that use this lock cannot interleave them.
        synchronized(ruleLookup) {
            val map = ruleLookup.requestMap()
            // A null path adds nothing to the key: host example.com with path /a gives
            // example.com/a, while with no path the key is just example.com.
            map.put(host + (path ?: ""), ScanResultCacheEntry(response, maxAge, epochSecond))
            val settings = ruleLookup.settings
            settings.saveObject(EvveLiaStorage.Key.CACHED_REQUESTS, ScanCacheContainer(map), ScanCacheContainer::class.java)
        }
        return ResourceState.SuccessState(response.toScanResult(shouldProceed))
    }

    override fun invoke(response: ResponseWrapper<ScanReport>): ResourceState.SuccessState<ScanResult2> {
        return cacheRequest(response)
    }
}
