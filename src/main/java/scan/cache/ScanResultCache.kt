package scan.cache

import app.scan7.EvveLiaConfig
import app.evvelia.ResponseWrapper
import app.evvelia.ScanReport
import java.time.Instant

class ScanResultCache(private val storage: EvveLiaConfig) {
    @Synchronized
    fun getCachedScanResults(): MutableMap<String, ScanResultCacheEntry> {
        // epoch seconds
        val now = Instant.now().epochSecond

        // Indexes are taken after sorting by expiry, so the 1000 limit counts the
        // earliest-expiring entries, expired ones included. An entry whose expiry equals now is
        // dropped.
        return storage.get(EvveLiaConfig.ListKind.CACHED_REQUESTS, ScanCacheContainer::class.java)
            .cache
            .entries
            .sortedWith(ExpiryComparator<String>())
            .withIndex()
            // remove expired url scans
            // keep at most MAXIMUM_CACHED_REQUESTS entries, in order of expiry time
            .filter { (index, entry) ->
                index < MAXIMUM_CACHED_REQUESTS
                        && (entry.value.timestamp + entry.value.maxAgeSeconds) > now
            }
            .associate { it.value.toPair() }
            .toMutableMap()
    }

    /**
     * Returns valid cached scan result if it exists.
     * If a potentially expired cached result is found, null is returned.
     */
    @Synchronized
    fun getScanResult(
        scannedHostname: String,
        scannedQueryPartness: String?,
    ): ResponseWrapper<ScanReport>? {
        // A null query part means the key is the hostname alone.
        val cachedResultEntry = storage.get(EvveLiaConfig.ListKind.CACHED_REQUESTS, ScanCacheContainer::class.java)
            .cache
            .get(scannedHostname + (scannedQueryPartness ?: ""))

        if (cachedResultEntry == null) {
            return null
        }

        // epoch seconds
        val currentTime = Instant.now().epochSecond

        // An age equal to maxAgeSeconds still counts as valid. Example: timestamp 1000 with max
        // age 300 is returned through 1300 and is null from 1301.
        return if ((currentTime - cachedResultEntry.timestamp) > cachedResultEntry.maxAgeSeconds) {
            // expired entry
            null
        } else {
            cachedResultEntry.scanResponse
        }
    }

    companion object {
        private const val MAXIMUM_CACHED_REQUESTS = 1000
    }
}
