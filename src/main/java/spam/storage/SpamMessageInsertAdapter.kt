/*
 * Supplies Room an insert statement that replaces any existing row with the same uniqueId, and
 * binds an entity's fields to its five placeholders.
 */
package spam.storage

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class SpamMessageInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<SpamMessageEntity>(database) {
  override fun createQuery(): String =
      "INSERT OR REPLACE INTO `spam_message` (`uniqueId`,`sender_id`,`timeStamp`,`is_dismissed`,`category`) VALUES (?,?,?,?,?)"

  /**
   * Placeholder positions follow the column list in createQuery: 1 uniqueId, 2 sender_id, 3
   * timeStamp, 4 is_dismissed, 5 category; reordering one side requires reordering the other.
   */
  override fun bind(statement: SupportSQLiteStatement, entity: SpamMessageEntity) {
    if (entity.uniqueId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.uniqueId)
    }
    if (entity.senderId == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.senderId)
    }
    statement.bindLong(3, entity.timeStamp)
    statement.bindLong(4, entity.isDismissed.toLong())
    if (entity.category == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, entity.category)
    }
  }
}
