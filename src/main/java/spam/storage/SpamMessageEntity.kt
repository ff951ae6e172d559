/*
 * Maps one row of the spam_message table, keyed by uniqueId; isDismissed is stored as an integer,
 * and DismissQuery sets it to 1.
 */
package spam.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "spam_message")
data class SpamMessageEntity(
        @PrimaryKey @ColumnInfo(name = "uniqueId") val uniqueId: String,
        @ColumnInfo(name = "sender_id") val senderId: String,
        @ColumnInfo(name = "timeStamp") val timeStamp: Long,
        @ColumnInfo(name = "is_dismissed") val isDismissed: Int,
        @ColumnInfo(name = "category") val category: String
)
