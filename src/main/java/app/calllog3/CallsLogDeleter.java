/*
 * Holds one reusable Room statement that deletes every row of calls_log without condition;
 * CallsDaoImpl.removeStale acquires, runs and releases it.
 */
package app.calllog3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CallsLogDeleter extends SharedSQLiteStatement {
    public CallsLogDeleter(RoomDatabase __db) {
        super(__db);
    }
    @Override
    public String createQuery() {
        final String _query = "DELETE FROM calls_log";
        return _query;
    }
}
