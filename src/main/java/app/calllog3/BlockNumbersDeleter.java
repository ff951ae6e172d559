/*
 * Holds one reusable Room statement that deletes every row of block_numbers; CallsDaoImpl.truncate
 * acquires, runs and releases it.
 */
package app.calllog3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BlockNumbersDeleter extends SharedSQLiteStatement {
    public BlockNumbersDeleter(RoomDatabase __db) {
        super(__db);
    }
    @Override
    public String createQuery() {
        final String _query = "DELETE FROM block_numbers";
        return _query;
    }
}
