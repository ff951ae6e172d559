/*
 * Shared prepared statement with no parameters that deletes every row of BreachGuidDetails whose
 * is_viewed column is 0.
 */
package app.breach;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteViewedBreachGuidsQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM BreachGuidDetails WHERE is_viewed = 0";
    }

    public DeleteViewedBreachGuidsQuery(RoomDatabase database) {
        super(database);
    }
}
