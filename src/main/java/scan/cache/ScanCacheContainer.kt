/*
 * Wraps the cached scan result entries, keyed by string, under the serialized name cache.
 */
package scan.cache

import com.google.gson.annotations.SerializedName

data class ScanCacheContainer(
    @SerializedName("cache")
    val cache: MutableMap<String, ScanResultCacheEntry> = mutableMapOf(),
) {
    override fun toString(): String = "casWaiters(casWaiters=$cache)"
}
