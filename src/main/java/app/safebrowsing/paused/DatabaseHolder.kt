/*
 * Keeps the single shared Room database, the lock that guards its creation, and the migration from
 * schema version 1 to 2.
 */
package app.safebrowsing.paused

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.peltara.safebrowsingcore.internal.db.TordaNoReasonDetailsDatabase

internal object DatabaseHolder {
    @Volatile
    var database: TordaNoReasonDetailsDatabase? = null
    val lock = Lock2()

    val MIGRATION_1_2 = AddPauseDurationsMigration()

    class Lock2

    internal class AddPauseDurationsMigration : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // NOT NULL with an empty default lets the column be added to a table that already has
            // rows, and the parser reads that empty text as an empty list.
            database.execSQL("ALTER TABLE TordaNoReasonDetails ADD COLUMN pause_durations_seconds TEXT NOT NULL DEFAULT ''")
        }
    }
}
