/*
 * Stores the branding config as one JSON string in the secure cache, converting it to and from
 * ValleNoConfig with Gson. It also builds asset URLs from a base URL kept under its own secure
 * key.
 */
package branding

import android.content.SharedPreferences
import android.text.TextUtils

import com.google.gson.Gson

import secureprefs.SecurePreferenceCache

class BrandingConfigRepository(
    private val sharedPreferences: SharedPreferences,
    private val mSecureSharedPreferences: SecurePreferenceCache
) {
    fun getBaseUrl(): String {
        return mSecureSharedPreferences.getSecureValue("dynamic_branding_config_base_url", "")
    }

    fun buildImageUrl(assetFolder: String, imageUrlPath: String): String {
        val baseUrl = getBaseUrl()
        // Returns empty if any of the three parts is empty; otherwise base "B", folder "a" and
        // path "x.png" give "B/a/x.png".
        return if (baseUrl.isEmpty() || assetFolder.isEmpty() || imageUrlPath.isEmpty()) {
            ""
        } else {
            "${getBaseUrl()}/$assetFolder/$imageUrlPath"
        }
    }

    fun getConfig(): ValleNoConfig? {
        val gson = Gson()
        val json = mSecureSharedPreferences.getSecureValue("dynamic_branding_config", "")
        // An empty stored string, which is also the default when nothing is saved, returns null
        // instead of being parsed.
        return if (!TextUtils.isEmpty(json)) {
            gson.fromJson(json, ValleNoConfig::class.java)!!
        } else {
            null
        }
    }

    fun saveConfig(config: ValleNoConfig?) {
        // A null config passes null to putStringSafe instead of a JSON string.
        val json = config?.let { Gson().toJson(it) }
        mSecureSharedPreferences.putStringSafe("dynamic_branding_config", json)
    }
}
