/*
 * Reports whether the stored omit cache has expired, using its saved timestamp plus max age in
 * epoch seconds.
 */
package scan.cache

import app.scan7.EvveLiaConfig
import java.time.Instant

class OmitCacheValidator(private val storage: EvveLiaConfig) {

    /**
     * Checks if the omit cache is expired.
     *
     * Uses `epochSeconds`.
     */
    fun isOmitCacheExpired(): Boolean {
        val maxAge = storage.get(EvveLiaConfig.ListKind.OMITTED_URLS, OmitCache::class.java).maxAgeSeconds
        val expirationTime = storage.get(EvveLiaConfig.ListKind.OMITTED_URLS, OmitCache::class.java).timestamp + maxAge

        // The comparison is strict, so a cache whose expiry equals the current second still counts
        // as valid.
        return expirationTime < Instant.now().epochSecond
    }

    companion object
}
