/*
 * Keeps, for each SSID, a network safety value and the time it was last stored, as one
 * Gson-serialized map under a single key in a SecurePreferenceCache that is built lazily over the
 * given preferences. Construction first moves a version-1 map out of the plain preferences into
 * that cache and records version 2. store reads the whole map, refreshes or inserts the entry,
 * trims the oldest entries once more than 30 are held, and writes the whole map back. fetch reads
 * the map and returns the saved safety, or unknown when none is saved.
 */
package com.att.mobilesecurity.ui.network.wifi_security.wifi_ssid_store

import android.content.SharedPreferences
import android.text.TextUtils
import app.report.ReportSink
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import crypto2.Crypto
import network.NetworkSafety
import secureprefs.SecurePreferenceCache

class WifiSsidStoreImpl(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : ReportSink {

    private val cacheLazy = lazy {
        SecurePreferenceCache(prefs, Crypto.shared())
    }

    // read an existing version
    init {
        // An absent version counts as 1; at version 2 or above the range is empty and no migration
        // runs.
        val version = prefs.getInt(PREF_KEY_WIFI_SSID_VERSION, 1)
        (version until 2).forEach { current ->
            if (current < 2) {
                // v2: the map moves from the plain preferences into the cache store.
                val ssidMap =
                    parseJsonToSsidMap(prefs.getString(WIFI_SSID_KEY, ""))

                // An empty map is not written, so the cache key stays absent and reads fall back
                // to an empty map.
                if (ssidMap.isNotEmpty()) {
                    val json: String = gson.toJson(ssidMap)
                    cacheLazy.value.putStringSafe(WIFI_SSID_KEY, json)
                }

                // The plain key is removed and version 2 recorded even when nothing was migrated,
                // so the migration runs at most once.
                prefs.edit()
                .remove(WIFI_SSID_KEY)
                .putInt(PREF_KEY_WIFI_SSID_VERSION, 2)
                .apply()
            }
        }
    }

    override fun store(ssid: String, safety: NetworkSafety) {
        val ssidMap =
            parseJsonToSsidMap(cacheLazy.value.getStringSafe(WIFI_SSID_KEY, ""))

        // A known SSID only gets a new safety value and timestamp, so the map size does not
        // change.
        if (ssidMap.contains(ssid))
        {
            ssidMap[ssid] = Pair(safety, System.currentTimeMillis())
            val json: String = gson.toJson(ssidMap)

            cacheLazy.value.putStringSafe(WIFI_SSID_KEY, json)
        }
        else
        {
            // Trimming keeps the 29 newest entries before the new one is added; for example, 31
            // stored entries become 29 plus the new SSID, giving 30. At exactly 30 no trim
            // happens, so the map can briefly hold 31.
            if (ssidMap.size > 30)
            {
                // trim map
                val newMap = ssidMap.entries.map { item -> Pair(item.key, item.value); }
                        .sortedWith(SsidTimestampComparator())
                        .reversed()
                        .take(29)
                        .associateBy({ it.first }, { it.second })

                ssidMap.clear()
                ssidMap.putAll(newMap)
            }

            // add new entry
            ssidMap[ssid] = Pair(safety, System.currentTimeMillis())
            val json: String = gson.toJson(ssidMap)

            cacheLazy.value.putStringSafe(WIFI_SSID_KEY, json)
        }
    }

    override fun fetch(ssid: String): NetworkSafety {
        // The full JSON is parsed again on every fetch.
        val safety = parseJsonToSsidMap(cacheLazy.value.getStringSafe(WIFI_SSID_KEY, ""))[ssid]
        return safety?.first ?: NetworkSafety.NETWORK_SAFETY_UNKNOWN
    }

    private fun parseJsonToSsidMap(json: String?): HashMap<String, Pair<NetworkSafety, Long>> {
        val type = object : TypeToken<HashMap<String, Pair<NetworkSafety, Long>>>() {}.type
        // Null or empty JSON gives a fresh mutable map, so callers can add entries without a null
        // check.
        return if (TextUtils.isEmpty(json)) {
            hashMapOf()
        } else {
            gson.fromJson(json, type) as HashMap<String, Pair<NetworkSafety, Long>>
        }
    }

    companion object {
        private const val PREF_KEY_WIFI_SSID_VERSION = "wifi_ssid_version"
        private const val WIFI_SSID_KEY = "ssidCachedKey"
    }
}
