/*
 * Shared prepared statement that sets breach_version and is_viewed for one guid; its placeholders
 * are version, viewed flag, then guid, matching the bind indexes in markViewedWithVersion.
 */
package app.breach;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateViewedAndVersionQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE BreachGuidDetails SET breach_version = ?, is_viewed = ? WHERE breach_guid=?";
    }

    public UpdateViewedAndVersionQuery(RoomDatabase database) {
        super(database);
    }
}
