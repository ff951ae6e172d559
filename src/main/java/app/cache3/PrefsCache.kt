package app.cache3

import android.content.SharedPreferences
import app.callfilter.CallListType
import logging3.Logs as Logger2
import app.scan9.runOn
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

internal abstract class PrefsCache<P,R> {

    // Either the SharedPreferences or the CoroutineDispatcher, depending on the constructor used
    private val storage: Any

    abstract fun keys(): CallListType

    abstract fun serialize(obj: R): String

    @Throws(IOException::class)
    abstract fun deserialize(json: String): R?

    abstract fun createFlow(p: P?): Flow<R>

    /**
     * Synchronous read (load once from cache)
     */
    fun load(): R? {
        // Needs the SharedPreferences constructor; with the dispatcher one this cast throws
        // ClassCastException.
        val prefs = storage as SharedPreferences
        val cached = prefs.getString(keys().key, "")
        // An empty entry, or one whose stored time plus the expiry window is already past, is a
        // miss: stored at 10000 with expiryDays 5 stays valid until 15000.
        if(cached.isNullOrEmpty() || (prefs.getLong(keys().lastUpdatedKey, 0L) +
                    (keys().expiryDays * 1000) >= System.currentTimeMillis()).not()) {
            return null
        }
        return try {
            deserialize(cached!!)
        } catch (ise: Exception) {
            Logger2.logThrowable(javaClass.simpleName, ise, null)
            prefs.edit().apply {
                this.remove(keys().key)
                this.remove(keys().lastUpdatedKey)
                apply()
            }
            null
        }
    }

    /**
     * Writes [data] to the cache together with the current time
     */
    fun store(data: R) {
        // If serialization fails, nothing is applied and the previous entry stays.
        try {
            (storage as SharedPreferences).edit().apply {
                putString(keys().key, serialize(data))
                putLong(keys().lastUpdatedKey, System.currentTimeMillis())
                apply()
            }
        } catch (e: Exception) {
            Logger2.logThrowable(javaClass.simpleName, e, null)
        }
    }

    /**
     * Runs [createFlow] on the dispatcher given at construction
     */
    fun observe(p: P?): Flow<R> =
        createFlow(p).runOn(storage as CoroutineDispatcher)

    fun invalidate() {
        val msg = "Invalidating cache " + keys()
        Logger2.logThrowable(javaClass.simpleName, null, msg)
        (storage as SharedPreferences).edit().apply {
            this.remove(keys().key)
            this.remove(keys().lastUpdatedKey)
            apply()
        }
    }

    constructor(storage: SharedPreferences) {
        this.storage = storage
    }

    constructor(preferences: CoroutineDispatcher) {
        this.storage = preferences
    }

}
