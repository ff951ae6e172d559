/*
 * Stores whether the service-removed dialog should be shown, as a boolean that reads false until a
 * result is written.
 */
package app.removeaccount

import android.content.SharedPreferences

class ServiceRemovedDialogPreferences(
    private val sharedPreferences: SharedPreferences
) : ResultListener {
    override fun onResult(result: Boolean) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        sharedPreferences.edit().putBoolean(
            "pref_display_service_removed_dialog",
            result
        ).apply()
    }

    fun shouldDisplayServiceRemovedDialog(): Boolean =
        sharedPreferences.getBoolean(
            "pref_display_service_removed_dialog",
            false
        )
}
