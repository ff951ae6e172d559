/*
 * Runs a Room query against the DAO's database and maps each result row into a SpamMessageEntity,
 * returning them as a list. The cursor is closed after every call, but the statement is released
 * only in finalize, so the same callable can run repeatedly while it is reachable.
 */
package spam.storage;

import android.database.Cursor;


import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MessageListCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final SpamMessageDaoImpl dao;

    public MessageListCallable(SpamMessageDaoImpl spamMessageDaoImpl, RoomSQLiteQuery statement) {
        this.dao = spamMessageDaoImpl;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        String uniqueId;
        Cursor cursor = DBUtil.query(this.dao.db, this.statement, false, null);
        try {
            // Throws if the result lacks any of these columns, so a query selecting fewer columns
            // fails before any row is read.
            int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueId");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int isDismissedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dismissed");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            // Presized to the row count; an empty result yields an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String senderId = null;
                String category = null;
                // uniqueId, sender_id and category may be SQL NULL and map to Java null.
                if (cursor.isNull(uniqueIdIndex)) {
                    uniqueId = null;
                } else {
                    uniqueId = cursor.getString(uniqueIdIndex);
                }
                if (!cursor.isNull(senderIdIndex)) {
                    senderId = cursor.getString(senderIdIndex);
                }
                if (!cursor.isNull(categoryIndex)) {
                    category = cursor.getString(categoryIndex);
                }
                // Constructor order differs from column order: is_dismissed, timeStamp, uniqueId,
                // sender_id, category.
                arrayList.add(new SpamMessageEntity(cursor.getInt(isDismissedIndex), cursor.getLong(timeStampIndex), uniqueId, senderId, category));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
