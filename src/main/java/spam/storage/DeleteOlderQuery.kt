/*
 * Supplies Room a shared statement that deletes spam_message rows whose timeStamp is below the
 * bound argument.
 */
package spam.storage

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteOlderQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val _query: String = "DELETE FROM spam_message WHERE timeStamp < ?"
        return _query
    }
}
