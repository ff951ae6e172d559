/*
 * Stores one cached scan response with its saved timestamp and max age, which together give its
 * expiry in seconds.
 */
package scan.cache

import app.evvelia.ResponseWrapper
import app.evvelia.ScanReport
import com.google.gson.annotations.SerializedName

data class ScanResultCacheEntry(
    @SerializedName("scan_response")
    val scanResponse: ResponseWrapper<ScanReport>,
    @SerializedName("max_age")
    val maxAgeSeconds: Long,
    @SerializedName("timestamp")
    val timestamp: Long,
)
