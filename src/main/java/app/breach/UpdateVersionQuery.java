/*
 * Shared prepared statement that sets breach_version for one guid; placeholder 1 is the version
 * and placeholder 2 the guid, as setBreachVersion binds them.
 */
package app.breach;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateVersionQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE BreachGuidDetails SET breach_version = ? WHERE breach_guid=?";
    }

    public UpdateVersionQuery(RoomDatabase database) {
        super(database);
    }
}
