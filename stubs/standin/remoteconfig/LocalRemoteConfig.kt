package standin.remoteconfig

import android.content.Context
import app.prefs.PreferenceListener
import app.prefs.PreferenceStore

/**
 * Stand-in for the remote configuration service (its back end can't be had here): the values are
 * those kept in the "remote_config" preferences of this device, and a key that is not there
 * answers its default (0 for a float). It counts as fetched from the start.
 */
class LocalRemoteConfig(context: Context) : PreferenceStore {
    private val values = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    override fun getString(key: String, defaultValue: String): String =
        values.getString(key, null) ?: defaultValue

    override fun getInt(key: String, defaultValue: Int): Int = values.getInt(key, defaultValue)

    override fun getFloat(key: String): Float = values.getFloat(key, 0f)

    override fun setListener(listener: PreferenceListener) {}

    override fun flush() {}
}
