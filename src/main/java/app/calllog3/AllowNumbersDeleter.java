/*
 * Holds one reusable Room statement that deletes every row of allow_numbers;
 * CallsDaoImpl.deleteAll acquires, runs and releases it.
 */
package app.calllog3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AllowNumbersDeleter extends SharedSQLiteStatement {
    public AllowNumbersDeleter(RoomDatabase __db) {
        super(__db);
    }
    @Override
    public String createQuery() {
        final String _query = "DELETE FROM allow_numbers";
        return _query;
    }
}
