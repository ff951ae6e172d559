package spam.storage;

import android.database.Cursor;

import androidx.room.x_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs the prepared statement and maps every row to a SpamMessageEntity; each call opens and
 * closes its own cursor.
 */
public final class MessageListCallable implements Callable {
    public final x_2 statement;
    public final SpamMessageDaoImpl dao;

    public MessageListCallable(SpamMessageDaoImpl spamMessageDaoImpl, x_2 statement) {
        this.dao = spamMessageDaoImpl;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        String uniqueId;
        Cursor cursor = f5.a_2.b(this.dao.db, this.statement, false);
        try {
            int uniqueIdIndex = sa.a_2.j(cursor, "uniqueId");
            int senderIdIndex = sa.a_2.j(cursor, "sender_id");
            int timeStampIndex = sa.a_2.j(cursor, "timeStamp");
            int isDismissedIndex = sa.a_2.j(cursor, "is_dismissed");
            int categoryIndex = sa.a_2.j(cursor, "category");
            // Sized to the row count; an empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String senderId = null;
                String category = null;
                // Only the three text columns are null-checked; the dismissed flag and timestamp
                // are read without a check.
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
                arrayList.add(new SpamMessageEntity(cursor.getInt(isDismissedIndex), cursor.getLong(timeStampIndex), uniqueId, senderId, category));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    /**
     * Calls d() on the statement only when this object is finalized, not after each call().
     */
    @Override
    public final void finalize() {
        this.statement.d();
    }
}
