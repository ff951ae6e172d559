/*
 * Stores a survey's checked-item list as a single JSON string in SharedPreferences using Gson, and
 * passes boolean reads and writes straight through to the same preferences.
 */
package app.settings4

import android.content.SharedPreferences
import app.animation.putBooleanPreference
import com.google.gson.Gson
import java.lang.reflect.Type

class SurveyPreferenceStore(
    val prefs: SharedPreferences,
    val gson: Gson
) : SettingsStore {
    /**
     * Returns defaultValue when nothing is stored under the checked-items key; otherwise the
     * stored JSON is parsed into the requested type.
     */
    override fun fromJson(defaultValue: List<*>?, type: Type?): Any? =
        prefs.getString(KEY_CHECKED_ITEMS, null)?.let {
            gson.fromJson<Any>(it, type)
        } ?: defaultValue

    override fun putList(value: List<Any?>) =
        prefs.edit().putString(KEY_CHECKED_ITEMS, gson.toJson(value)).apply()

    override fun getBoolean(key: String?, default: Boolean) =
        prefs.getBoolean(key, default)

    override fun putBoolean(key: String, value: Boolean) =
        prefs.putBooleanPreference(key, value)

    private companion object {
        const val KEY_CHECKED_ITEMS = "SURVEY_CHECKED_ITEMS"
    }
}
