/*
 * Provides the skip-list domains, re-reading them from remote config once the stored expiry time
 * has passed and caching the JSON in shared preferences. After each refresh the next expiry is set
 * one day ahead. The JSON object's skipListDomains array is parsed, and each entry loses its first
 * label. A bundled default JSON is used when nothing is stored.
 */
package app.di.factory

import app.safebrowsing5.UrlListProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

class SkipListDomainParser(val parser: RemoteConfigHolder) : UrlListProvider {

    override val urls: ArrayList<String>
        get() {
            val prefs = parser.prefs
            // With no stored expiry, the default is the time read just before currentDate, so a
            // first call takes the refresh branch.
            val storedDate: Long =
                prefs.getLong("skiplist_ttl", Calendar.getInstance().getTimeInMillis())
            val currentDate: Long = System.currentTimeMillis()

            val jsonObject: String

            if (storedDate <= currentDate) {
                val remoteConfig = parser.remoteConfigApi

                // The stored or default JSON is used only if getString returns null; any non-null
                // remote string is stored and parsed as is.
                jsonObject = remoteConfig.getString("skipListDomains", "")
                    ?: prefs.getString("skipListDomains", defaultSKConfig) ?: defaultSKConfig

                // store into shared preference forcely
                prefs.edit().putString("skipListDomains", jsonObject).apply()
                // update next update value
                prefs.edit().putLong("skiplist_ttl", System.currentTimeMillis() + (1000L * 60 * 60 * 24)).apply()
            } else {
                // Before the expiry passes, only the stored copy is read, with the bundled default
                // as a fallback.
                jsonObject = prefs.getString("skipListDomains", defaultSKConfig) ?: defaultSKConfig
            }

            val list = ArrayList<String>()

            try {
                val json = JSONObject(jsonObject)
                val listType = object : TypeToken<ArrayList<String?>?>() {
                }.type
                // A missing skipListDomains key makes getJSONArray throw JSONException, which is
                // handled below.
                val skipListUrls: ArrayList<String> = Gson().fromJson(
                    (json.getJSONArray(JSON_KEY_SKIP_LIST_DOMAIN_URLS)).toString(),
                    listType
                )
                for (j in skipListUrls.indices) {
                    val urlDomain = skipListUrls.get(j)
                    // For example, a.b.example yields b.example, while an entry with no dot (index
                    // -1) or a leading dot (index 0) is dropped.
                    val splitIndex = urlDomain.indexOf(".")

                    // drop the leading label, keeping the domain after the first dot
                    if (splitIndex > 0) {
                        val actualUrlDomain = urlDomain.substring(splitIndex + 1)
                        list.add(actualUrlDomain)
                    }
                }
            } catch (e: JSONException) {
                parser.logger.error(TAG + "Could not parse WhiteListUrlDomainList due to exception", e)
                // The error is logged and then rethrown wrapped, so readers of urls get the
                // exception rather than an empty list.
                throw JSONException(e)
            }

            return list
        }

    companion object {
        private val TAG: String = "[SafeBrowsingWhiteListUrlParser] "
        private val JSON_KEY_SKIP_LIST_DOMAIN_URLS: String = "skipListDomains"
        /**
         * Has the shape the parser expects, an object whose skipListDomains key holds a string
         * array, and is used whenever nothing is stored.
         */
        private const val defaultSKConfig: String =
            "{\n  \"skipListDomains\": [\n    \"wildcard.3gppnetwork.org\",\n    \"wildcard.carrier-portal.example\",\n    \"wildcard.carrier-home.example\",\n    \"wildcard.carrier-net.example\",\n    \"wildcard.ookla.com\",\n    \"wildcard.speedtest.net\"\n  ]\n}"
    }
}
