package scan.cache

import app.evvelia.ResponseWrapper
import app.evvelia.ScanReport
import gz.b_2

/**
 * timestamp and maxAgeSeconds are both in epoch seconds, and expiry is their sum.
 */
data class ScanResultCacheEntry(
    @b_2("scan_response")
    val scanResponse: ResponseWrapper<ScanReport>,
    @b_2("max_age")
    val maxAgeSeconds: Long,
    @b_2("timestamp")
    val timestamp: Long,
)
