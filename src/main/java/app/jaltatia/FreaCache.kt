/*
 * Typed cache built on SettingsStore, which receives the context, group id and default values,
 * with entries addressed by CacheKey constants whose getId returns 1, 2 or 3.
 */
package app.jaltatia

import android.content.Context
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.SettingsStore

class FreaCache(
    context: Context,
    groupId: String,
    defaultValues: HashMap<CacheKey, Any?>,
) : SettingsStore<FreaCache.CacheKey>(context, groupId, defaultValues) {

    companion object {}

    enum class CacheKey(private val cacheKey: Int) : Identifiable {
        CACHED_GROUP(1),
        LAST_FREA_SERVICE_VERSION(2),
        CACHED_INSTALLER_URL(3);

        override fun getId(): Int {
            return cacheKey
        }
    }
}
