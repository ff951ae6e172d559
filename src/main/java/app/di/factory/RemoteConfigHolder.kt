/*
 * Bundles a preference store, shared preferences and a logger named after this class; it defines
 * no behaviour of its own.
 */
package app.di.factory

import android.content.SharedPreferences
import app.prefs.PreferenceStore
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class RemoteConfigHolder(
    private val remoteConfigApi: PreferenceStore,
    private val prefs: SharedPreferences
) {
    val logger: Logger = LoggerFactory.getLogger(RemoteConfigHolder::class.java)
}
