/*
 * Shared prepared statement with no parameters that empties BreachGuidDetails;
 * BreachGuidDaoImpl.removeAll acquires and runs it.
 */
package app.breach;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllBreachGuidsQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM BreachGuidDetails";
    }

    public DeleteAllBreachGuidsQuery(RoomDatabase database) {
        super(database);
    }
}
