/*
 * Records, for each Wi-Fi network name, the last time it was seen, in a JSON object kept in
 * SharedPreferences. It then counts how many distinct names were seen within 24 hours or within 30
 * days. bind writes the data, and getCount and getState read it through loadScanTimes. Calls to
 * bind are debounced in memory, and stored entries are overwritten but never removed.
 */
package app.analytics6

import android.content.SharedPreferences
import androidx.core.content.edit
import com.peltara.shaded.slf4j.Logger as Logger2
import com.peltara.shaded.slf4j.LoggerFactory
import network.NetworkInfo2
import org.json.JSONObject
import java.time.Duration

class NetworkAttributesManager(private val sharedPreferences: SharedPreferences) : ViewHandler {

    private val logger: Logger2 = LoggerFactory.getLogger(NetworkAttributesManager::class.java)

    // Debounce window
    private val debounceMillis: Int = 4000
    /**
     * Starts at 0, so the first bind after construction is never debounced.
     */
    private var lastScanTimeMillis = 0L
    override fun bind(networkInfo: NetworkInfo2?) {
        val now = System.currentTimeMillis()

        // Check debounce window
        if (now - lastScanTimeMillis < debounceMillis) {
            logger.debug("NetworkAttributesManagerImpl Debounced network scan count not update.")
            // Debounced calls also move the window forward. Binds at 0 s, 3 s and 6 s record only
            // the first, because each later call is within 4 s of the previous call.
            lastScanTimeMillis = now
            return
        }

        // Save the scan time of a valid network
        if (networkInfo != null && networkInfo.name.isNotEmpty() && !networkInfo.name.equals("<unknown ssid>", ignoreCase = true))  {
            lastScanTimeMillis = now
            logger.info("NetworkAttributesManagerImpl network wifi name = ${networkInfo.name}")
            val map = networkInfo.name
            val json = sharedPreferences.getString("network_scan_times", "{}")
            val jsonObject = JSONObject(json ?: "{}")
            // Keying by name means a repeat network replaces its timestamp instead of adding an
            // entry.
            jsonObject.put(map, now)

            sharedPreferences.edit {
                putString("network_scan_times", jsonObject.toString())
            }
        } else {
            logger.warn("NetworkAttributesManagerImpl Network scan count not updated for network: $networkInfo")
        }
    }

    override fun getCount(): Int {
        val maps = loadScanTimes()
        val cutoff = Duration.ofHours(24).toMillis()
        return maps
            .filterValues { timestamp ->
                (System.currentTimeMillis() - timestamp) <= cutoff
            }
            .size
    }

    override fun getState(): Int {
        val maps = loadScanTimes()
        // 720 hours is 30 days. A timestamp later than now also counts, because the difference is
        // negative.
        val cutoff = Duration.ofHours(720).toMillis()
        return maps
            .filterValues { timestamp ->
                (System.currentTimeMillis() - timestamp) <= cutoff
            }
            .size
    }

    fun loadScanTimes(): LinkedHashMap<String, Long> {
        val json = sharedPreferences.getString("network_scan_times", "{}")
        val jsonObject = JSONObject(json ?: "{}")
        val map = LinkedHashMap<String, Long>()

        // JSONObject throws if the stored string is not valid JSON, and getLong throws if a value
        // is not numeric.
        jsonObject.keys().asSequence().forEach { key ->
            map[key] = jsonObject.getLong(key)
        }
        return map
    }
}
