/*
 * Supplies Room a delete statement keyed by the primary key and binds an entity's uniqueId to its
 * single placeholder, so each call removes at most one spam_message row.
 */
package spam.storage

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class SpamMessageDeleteAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<SpamMessageEntity>(database) {
  override fun createQuery(): String = "DELETE FROM `spam_message` WHERE `uniqueId` = ?"

  override fun bind(statement: SupportSQLiteStatement, entity: SpamMessageEntity) {
    if (entity.uniqueId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.uniqueId)
    }
  }
}
