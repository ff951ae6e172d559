package scan.cache

import gz.b_2

/**
 * Maps a hostname, with the query part appended when there is one, to its cached scan result.
 */
data class ScanCacheContainer(
    @b_2("cache")
    val cache: MutableMap<String, ScanResultCacheEntry> = mutableMapOf(),
) {
    override fun toString(): String = "casWaiters(casWaiters=$cache)"
}
