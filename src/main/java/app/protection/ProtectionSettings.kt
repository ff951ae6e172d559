/*
 * Declares a settings store over the given context under a fixed namespace, keyed by the
 * SettingKey enum. Only three of the seven keys get defaults: content blocking and safe search
 * start false, and unsafe sites blocked starts as a Long zero.
 */
package app.protection

import android.content.Context
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.SettingsStore

class ProtectionSettings(
    context: Context
) : SettingsStore<ProtectionSettings.SettingKey>(
    context = context,
    namespace = "f6e676b7-e407-439e-8b5a-7c6eaaa7d188",
    defaultValues = hashMapOf(
        SettingKey.CONTENT_BLOCKING_ENABLED to false,
        SettingKey.UNSAFE_SITES_BLOCKED to 0L,
        SettingKey.SAFE_SEARCH_ENABLED to false
    )
) {

    /**
     * Each key carries a fixed integer id, 0 to 6 in declaration order, returned through getId.
     * Reordering the constants keeps the ids, but changing a number changes the key's id.
     */
    enum class SettingKey(private val id: Int) : Identifiable {
        CONTENT_BLOCKING_ENABLED(0),
        BLOCKING_CATEGORIES(1),
        PROVISIONED(2),
        UNSAFE_SITES_BLOCKED(3),
        SAFE_SEARCH_ENABLED(4),
        CONTENT_BLOCKING_IN_SUBSCRIPTION(5),
        SAFE_SEARCH_IN_SUBSCRIPTION(6);

        override fun getId() = id
    }

    class SettingsBuilder {

        /**
         * Starts empty and stays mutable, so callers fill it entry by entry.
         */
        val entries = HashMap<ProtectionSettings.SettingKey, Any>()
    }

    companion object
}
