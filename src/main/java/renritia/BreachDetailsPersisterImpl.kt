/*
 * Keeps breach details in a 5000-entry in-memory LRU cache backed by a persistent detail store,
 * with a cache expiry timestamp held in a separate store. Saves and deletes go to both cache and
 * store. Reads try the cache first and fall back to the store. Warming loads the given guids from
 * the store only into an empty cache. An expiry of zero counts as expired, and clearing sets that
 * value.
 */
package renritia

import android.content.Context
import android.util.LruCache
import com.peltara.sdkdatavaultsecurity.internal.renritia.BreachCacheExpiryStoreImpl
import com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachInfo
import com.peltara.shaded.slf4j.Logger
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import util.Clock
import util.EncryptionParams

internal class BreachDetailsPersisterImpl @Throws(IOException::class, GeneralSecurityException::class) constructor(context: Context) : BreachInfoDao {

    private val expiryStore: ExpiryStore = BreachCacheExpiryStoreImpl(context)
    private val breachDetailsStore: BreachDetailStore = BreachDetailStoreImpl(context, EncryptionParams())
    private val clock: Clock = Clock()

    /**
     * The limit counts entries, because sizeOf is not overridden.
     */
    private val cache: android.util.LruCache<String, BreachInfo> = android.util.LruCache(5000)

    private val logger: Logger = LoggerProvider.getLogger(BreachDetailsPersisterImpl::class.java.name)

    override suspend fun updateExpiry(ttl: Long) {
        // The ttl is in minutes; for example, ttl 30 at time T stores T + 1,800,000 ms.
        expiryStore.setBreachDetailsCacheExpiry(clock.currentTimeMillis + TimeUnit.MINUTES.toMillis(ttl))
    }

    override suspend fun persistBreachInfoList(alerts: List<BreachInfo>) {
        alerts.forEach {
            cache.put(it.guid, it)
            breachDetailsStore.save(it)
        }
    }

    override suspend fun warmBreachDetailsInMemoryCache(matchedGuids: List<String>) {
        // Any entry at all, even one added by persistBreachInfoList, skips warming, so a partly
        // filled cache is never topped up.
        if(cache.size() > 0) {
            logger.info("EVRATO-Breach Breach detail cache is non empty...returning")
            return
        }
        matchedGuids.forEach {
            breachDetailsStore.retrieve(it)?.let { breachInfo ->
                cache.put(it, breachInfo)
            }
        }
    }

    override suspend fun getBreachInfo(breachGuid: String): BreachInfo? {
        // A value found only in the store is returned without being put into the cache.
        return cache.get(breachGuid) ?: breachDetailsStore.retrieve(breachGuid)
    }

    override suspend fun removeBreachDetailsFromLocalCache(breachGuids: List<String>) {
        breachGuids.forEach {
            deleteBreachInfo(it)
        }
    }

    override suspend fun deleteBreachInfo(breachGuid: String) {
        cache.remove(breachGuid)
        breachDetailsStore.delete(breachGuid)
    }

    override suspend fun isBreachDetailsCacheExpired(): Boolean {
        val expiry = expiryStore.getBreachDetailsCacheExpiry()
        // An expiry equal to the current time still counts as valid.
        return expiry == 0L || clock.currentTimeMillis > expiry
    }

    override suspend fun clearBreachDetailsCache() {
        cache.evictAll()
        expiryStore.setBreachDetailsCacheExpiry(0L)
        breachDetailsStore.clear()
    }
}
