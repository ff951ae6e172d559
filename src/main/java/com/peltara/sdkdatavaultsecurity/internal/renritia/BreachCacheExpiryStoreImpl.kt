package com.peltara.sdkdatavaultsecurity.internal.renritia

import android.content.Context
import android.content.SharedPreferences
import renritia.ExpiryStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation which helps store and retrieve cache expiry time in shared preference.
 * @param [sharedPreferences] sharedPreferences which stores cache expirations configs and provides put and get
 * methods of them.
 */
internal class BreachCacheExpiryStoreImpl(
    private val sharedPreferences: SharedPreferences,
    private val ioDispatcher: CoroutineDispatcher
) : ExpiryStore {

    /**
     * Constructor which provides default shared preference.
     */
    constructor(context: Context) : this(
        context.getSharedPreferences(
            PREFS_FILE,
            Context.MODE_PRIVATE
        ),
        Dispatchers.IO
    )

    /**
     * Get existing guid cache expiry from SharedPreferences
     * @return time in milliseconds, return 0 if there is no existing saved time
     */
    override suspend fun getBreachGuidExpiry(): Long {
        // A missing key reads as 0, so a stored 0 cannot be told apart from no saved expiry.
        return withContext(ioDispatcher) { sharedPreferences.getLong(GUID_CACHE_EXPIRY_KEY, 0) }
    }

    /**
     * Save guid cache expiry time to Shared Preferences
     * @param ms time in milliseconds
     */
    override suspend fun setBreachGuidCacheExpiry(ms: Long) {
        withContext(ioDispatcher) {
           // commit() writes to disk synchronously, which is why the write runs on ioDispatcher
           // rather than the caller's thread.
           sharedPreferences.edit().putLong(GUID_CACHE_EXPIRY_KEY, ms).commit()
        }
    }

    /**
     * Get existing statistics cache expiry from SharedPreferences
     * @return time in milliseconds, return 0 if there is no existing saved time
     */
    override suspend fun getBreachStatisticsCacheExpiry(): Long {
        // Falls back to 0 when nothing has been saved yet.
        return withContext(ioDispatcher) {  sharedPreferences.getLong(STATISTICS_CACHE_EXPIRY_KEY, 0)  }
    }

    /**
     * Save statistics cache expiry time to Shared Preferences
     * @param ms time in milliseconds
     */
    override suspend fun setBreachStatisticsCacheExpiry(ms: Long) {
        // Each expiry is kept under its own key, so setting one never touches the others.
        withContext(ioDispatcher) { sharedPreferences.edit().putLong(STATISTICS_CACHE_EXPIRY_KEY, ms).commit() }
    }

    /**
     * Get existing breach details cache expiry from SharedPreferences
     * @return time in milliseconds, return 0 if there is no existing saved time
     */
    override suspend fun getBreachDetailsCacheExpiry(): Long {
        return withContext(ioDispatcher) { sharedPreferences.getLong(DETAILS_CACHE_EXPIRY_KEY, 0) }
    }

    /**
     * Save breach details cache expiry time to Shared Preferences
     */
    override suspend fun setBreachDetailsCacheExpiry(ms: Long) {
        withContext(ioDispatcher) { sharedPreferences.edit().putLong(DETAILS_CACHE_EXPIRY_KEY, ms).commit() }
    }

    /**
     * Changing PREFS_FILE or any key string makes expiries saved under the old names unreadable,
     * and those reads then return 0.
     */
    companion object {
        private const val PREFS_FILE : String = "evrato_breach_cache_expiry_shared_prefs"
        const val GUID_CACHE_EXPIRY_KEY : String = "guid_cache_expiry_key"
        const val DETAILS_CACHE_EXPIRY_KEY : String = "details_cache_expiry_key"
        const val STATISTICS_CACHE_EXPIRY_KEY : String = "statistics_cache_expiry_key"
    }
}
