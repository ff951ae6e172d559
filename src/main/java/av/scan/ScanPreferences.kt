package av.scan

import android.content.Context
import android.content.SharedPreferences
import app.scan.model.NetworkType2
import com.google.gson.Gson
import java.util.Date

/**
 * The antivirus settings and scan records kept in the app's preferences: whether the antivirus is
 * on, which events start a scan, the network rules, the scan counters, the date of the last full
 * scan and the scan history (as JSON).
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

    fun getBoolean(key: Key): Boolean = preferences.getBoolean(key.name, key.defaultValue as Boolean)

    fun getInt(key: Key): Int = preferences.getInt(key.name, key.defaultValue as Int)

    fun putInt(key: Key, value: Int) {
        preferences.edit().putInt(key.name, value).apply()
    }

    fun getDate(key: Key): Date = Date(preferences.getLong(key.name, key.defaultValue as Long))

    fun putDate(key: Key, value: Date) {
        preferences.edit().putLong(key.name, value.time).apply()
    }

    fun <T> getObject(key: Key, type: Class<T>): T =
        gson.fromJson(preferences.getString(key.name, key.defaultValue as String), type)

    fun <T> putObject(key: Key, value: T, type: Class<T>) {
        preferences.edit().putString(key.name, gson.toJson(value, type)).apply()
    }
}
