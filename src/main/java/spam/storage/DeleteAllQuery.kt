/*
 * Supplies Room a shared statement that deletes every row of the spam_message table.
 */
package spam.storage

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteAllQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val _query: String = "DELETE FROM spam_message"
        return _query
    }
}
