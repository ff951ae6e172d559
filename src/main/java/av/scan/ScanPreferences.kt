package av.scan

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.scan.model.NetworkType2
import com.google.gson.Gson
import com.telteno.ipc.callback.RemoteCallback
import java.util.Date

/**
 * The antivirus settings and scan records kept in the app's preferences: whether the antivirus is
 * on, which events start a scan, the network rules, the scan counters, the date of the last full
 * scan and the scan history (as JSON).
 *
 * Each change is delivered (as its key) to the registered listeners; while a batch of changes is
 * open (refCount above 0) the keys wait in pending and are delivered when the last apply() closes
 * it. The store's own listener keeps the live data below current.
 */
class ScanPreferences(context: Context) {

    /** Each key with the value it reads as before anything is stored. */
    enum class Key(val defaultValue: Any) {
        AV_ACTIVE(false),
        AV_ALLOW_MOBILE_DATA(true),
        BOOT(true),
        IDLE_SCAN(true),
        ON_INSTALL(true),
        USB_STORAGE(true),
        METERED_POLICY(NetworkType2.METERED.code),
        LAST_SCAN_DATE(0L),
        SCAN_HISTORY("{\"scanHistoryData\":[]}"),
        TOTAL_APPS_SCANNED(0),
        TOTAL_FILES_SCANNED(0),
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences("av_scan_preferences", Context.MODE_PRIVATE)

    private val gson = Gson()

    /** Guards listeners, refCount and pending. */
    val lock = Any()

    val listeners: MutableList<RemoteCallback<Any>> = ArrayList()

    /** Open batches of changes; see apply(). */
    var refCount = 0

    /** The keys changed in the open batch, null while none is open. */
    var pending: ArrayList<Any>? = null

    val networkTypeLive = MutableLiveData<Any?>()
    val allowMobileDataLive = MutableLiveData<Any?>()
    val scanHistoryLive = MutableLiveData<Any?>()
    val lastScanTimeLive = MutableLiveData<Any?>()
    val avActiveLive = MutableLiveData<Any?>()

    init {
        registerListener(PreferenceChangeListener(this))
    }

    fun registerListener(listener: RemoteCallback<Any>) {
        synchronized(lock) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    fun setBoolean(key: Key, value: Boolean) {
        preferences.edit().putBoolean(key.name, value).apply()
        changed(key)
    }

    fun setInt(key: Key, value: Int) {
        putInt(key, value)
    }

    /** Closes one batch of changes; the last one delivers the batch's keys. */
    fun apply() {
        val keys = synchronized(lock) {
            if (refCount > 0) refCount--
            if (refCount == 0) pending.also { pending = null } else null
        }
        keys?.distinct()?.forEach { deliver(it) }
    }

    /** Forgets every stored value: each key reads as its default again. */
    fun reset() {
        preferences.edit().clear().apply()
        Key.entries.forEach { changed(it) }
    }

    private fun changed(key: Key) {
        val batched = synchronized(lock) {
            pending?.add(key)
            refCount > 0
        }
        if (!batched) deliver(key)
    }

    private fun deliver(key: Any) {
        val current = synchronized(lock) { ArrayList(listeners) }
        current.forEach { it.deliver(key) }
    }

    fun getBoolean(key: Key): Boolean = preferences.getBoolean(key.name, key.defaultValue as Boolean)

    fun getInt(key: Key): Int = preferences.getInt(key.name, key.defaultValue as Int)

    fun putInt(key: Key, value: Int) {
        preferences.edit().putInt(key.name, value).apply()
        changed(key)
    }

    fun getDate(key: Key): Date = Date(preferences.getLong(key.name, key.defaultValue as Long))

    fun putDate(key: Key, value: Date) {
        preferences.edit().putLong(key.name, value.time).apply()
        changed(key)
    }

    fun <T> getObject(key: Key, type: Class<T>): T =
        gson.fromJson(preferences.getString(key.name, key.defaultValue as String), type)

    fun <T> putObject(key: Key, value: T, type: Class<T>) {
        preferences.edit().putString(key.name, gson.toJson(value, type)).apply()
        changed(key)
    }
}
