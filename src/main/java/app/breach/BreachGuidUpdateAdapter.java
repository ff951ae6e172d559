/*
 * Tells Room how to overwrite an existing BreachGuidDetails row from a BreachGuidDetailUpdate
 * value, finding the row by breach_guid. OR REPLACE lets a constraint conflict replace the
 * conflicting row instead of failing.
 */
package app.breach;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BreachGuidUpdateAdapter extends EntityDeletionOrUpdateAdapter<BreachGuidDetailUpdate> {
    @Override
    public void bind(SupportSQLiteStatement stmt, BreachGuidDetailUpdate value) {
        if (value.getBreachGuid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getBreachGuid());
        }

        stmt.bindLong(2, value.isViewed() ? 1L : 0L);
        stmt.bindLong(3, value.getBreachVersion());
        if (value.getBreachDetailTimestamp() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getBreachDetailTimestamp());
        }

        // The guid is bound twice, as the new value and as the WHERE key, so an update rewrites
        // the other columns but never changes the row's guid.
        if (value.getBreachGuid() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getBreachGuid());
        }

    }

    @Override
    public String createQuery() {
        return "UPDATE OR REPLACE `BreachGuidDetails` SET `breach_guid` = ?,`is_viewed` = ?,`breach_version` = ?,`breach_detail_timestamp` = ? WHERE `breach_guid` = ?";
    }

    public BreachGuidUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
