/*
 * Keeps one serialized value in SharedPreferences under keys().getKey(), with its store time under
 * getLastUpdatedKey(). load returns null when nothing is stored or the time window has passed.
 * When deserialize fails, load logs the error and removes both keys, so the next load finds
 * nothing and does not retry the bad data. store writes the value and the time through one editor,
 * and invalidate removes both.
 */
package app.cache3

import android.content.SharedPreferences
import app.callfilter.CallListType
import logging3.Logs as Logger2

/**
 * A value kept as JSON in SharedPreferences under the key of [keys], with the time it was stored.
 */
abstract class SharedPrefsCache<T>(val preferences: SharedPreferences) {
    private val storage = preferences


    abstract fun keys(): CallListType

    abstract fun serialize(obj: T): String

    abstract fun deserialize(json: String): T?

    /**
     * Synchronous read (load once from cache)
     */
    fun load(): T? {
        val prefs = storage
        val cached = prefs.getString(keys().getKey(), "")
        // The window is getExpiryDays() * 1000 ms past the stored time, so 2 gives 2000 ms; a
        // missing time reads as 0L, so the value counts as expired.
        if(cached.isNullOrEmpty() || (prefs.getLong(keys().getLastUpdatedKey(), 0L) +
                    (keys().getExpiryDays() * 1000) >= System.currentTimeMillis()).not()) {
            return null
        }
        return try {
            deserialize(cached)
        } catch (ise: Exception) {
            Logger2.logThrowable(javaClass.simpleName, ise, "")
            prefs.edit().apply {
                this.remove(keys().getKey())
                this.remove(keys().getLastUpdatedKey())
                apply()
            }
            null
        }
    }

    /**
     * Writes [data] to the cache together with the current time
     */
    fun store(data: T) {
        try {
            storage.edit().apply {
                putString(keys().getKey(), serialize(data))
                putLong(keys().getLastUpdatedKey(), System.currentTimeMillis())
                apply()
            }
        } catch (e: Exception) {
            Logger2.logThrowable(javaClass.simpleName, e, "")
        }
    }

    fun invalidate() {
        val msg = "Invalidating cache " + keys()
        Logger2.debug(javaClass.simpleName, msg)
        storage.edit().apply {
            this.remove(keys().getKey())
            this.remove(keys().getLastUpdatedKey())
            apply()
        }
    }
}
