/*
 * Keeps breach alert statistics together with a cache expiry time. The expiry is stored in
 * expiryStore as an absolute epoch-millisecond time, and isCacheExpired compares it with the
 * current clock. The statistics JSON is handed to an encrypted store and parsed back with Gson on
 * retrieve.
 */
package renritia

import android.content.Context
import app.device2.CharsetConstants
import app.json.JsonConverter
import app.security.Clock
import app.security.EncryptionParams
import com.google.gson.Gson
import com.peltara.sdkdatavaultsecurity.internal.renritia.BreachCacheExpiryStoreImpl
import com.peltara.sdkdatavaultsecurity.models.BreachAlertStatistics

/**
 * Implementation of [BreachStatisticsStore]
 */
class BreachAlertStatisticsPersisterImpl(
    context: Context
)  : BreachStatisticsStore {
     private val expiryStore: ExpiryStore = BreachCacheExpiryStoreImpl(context)

     private val store: BreachStatisticsSource = BreachAlertStatisticsStoreImpl(
        context, EncryptionParams()
    )

    private val jsonConverter: JsonConverter = JsonConverter(0)

    private val clock: Clock = Clock()

    override suspend fun setCacheExpiry(expiryInMillis: Long) {
        // Example: a call at 1_000_000 with 60_000 stores 1_060_000.
        val timeForCacheExpiry = System.currentTimeMillis() + expiryInMillis
        this.expiryStore.setBreachStatisticsCacheExpiry(timeForCacheExpiry)
    }

    override suspend fun isCacheExpired(): Boolean {
        val cacheExpiryTimeMillis = expiryStore.getBreachStatisticsCacheExpiry()
        // A stored 0 is treated as unset, so the cache counts as expired. Otherwise it expires
        // only once the current time is strictly past the stored time.
        return if (cacheExpiryTimeMillis != 0L) {
            System.currentTimeMillis() > cacheExpiryTimeMillis
        } else {
            return true
        }
    }

    override suspend fun saveStatistics(statistics: String) {
        store.saveStatisticsJson(statistics)
    }

    override suspend fun retrieve(): BreachAlertStatistics? {
        // The stored JSON text is read through the store's clear method; a null result gives null
        // without any parsing.
        val statisticsString: String? = this.store.clear()
        return if (statisticsString != null) {
            val bytes = statisticsString.toByteArray(CharsetConstants.UTF_8)
            return Gson().fromJson(String(bytes, Charsets.UTF_8), BreachAlertStatistics::class.java)
        } else {
            null
        }
    }
}
