/*
 * Orders cache entries by when they expire, the stored timestamp plus max age, so the
 * soonest-expiring entry sorts first.
 */
package scan.cache

class ExpiryComparator<T> : Comparator<Map.Entry<String, ScanResultCacheEntry>> {

    override fun compare(a: Map.Entry<String, ScanResultCacheEntry>, b: Map.Entry<String, ScanResultCacheEntry>): Int {
        val expiryTimeA = a.value.timestamp + a.value.maxAgeSeconds
        val expiryTimeB = b.value.timestamp + b.value.maxAgeSeconds
        return compareValues(expiryTimeA, expiryTimeB)
    }
}
