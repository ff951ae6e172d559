package heartbeat

import android.content.Context
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.SettingsStore
import java.util.Date

/**
 * The heartbeat's settings: the date of the last heartbeat, kept as epoch milliseconds in the
 * preferences file [fileName]; a date never written reads as null.
 */
class PreferenceHeartbeatStore(
    context: Context,
    fileName: String,
    defaultValues: HashMap<Key, Any?>,
) : SettingsStore<PreferenceHeartbeatStore.Key>(context, fileName, defaultValues) {

    fun getDate(key: Key): Date? = getString(key)?.toLongOrNull()?.let { Date(it) }

    fun putDate(key: Key, date: Date?) = putString(key, date?.time?.toString())

    enum class Key(private val id: Int) : Identifiable {
        LAST_HEART_BEAT(0);

        override fun getId(): Int = id
    }
}
