/*
 * Stores a migration-completed flag in SharedPreferences. It reads false until onStateChanged
 * writes true through an asynchronous apply(). Nothing here clears it.
 */
package app.pelnolio

import android.content.SharedPreferences

class MigrationPrefs constructor(val sharedPreferences: SharedPreferences) : MigrationStateListener {
    override fun isMigrationCompleted(): Boolean =
            sharedPreferences.getBoolean(KEY_MIGRATION_COMPLETED, false)

    override fun onStateChanged() {
        sharedPreferences.edit().putBoolean(KEY_MIGRATION_COMPLETED, true).apply()
    }

    companion object {

        val KEY_MIGRATION_COMPLETED = "migration.completed"
    }
}
