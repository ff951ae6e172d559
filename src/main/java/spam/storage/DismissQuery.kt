/*
 * Supplies Room a shared statement that sets is_dismissed to 1 on the row matching a uniqueId.
 */
package spam.storage

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DismissQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val _query: String = "UPDATE spam_message SET is_dismissed = 1 WHERE uniqueId = ?"
        return _query
    }
}
