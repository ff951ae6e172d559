/*
 * Tells Room how to write a BreachGuidDetails entity as a new row, filling the four columns from
 * the entity's getters. Because of OR IGNORE, a row that conflicts with an existing one is skipped
 * instead of raising an error.
 */
package app.breach;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peltara.sdkdatavaultsecurity.internal.renritia.db.BreachGuidDetails;

public final class BreachGuidInsertAdapter extends EntityInsertionAdapter<BreachGuidDetails> {
    public BreachGuidInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `BreachGuidDetails` (`breach_guid`,`is_viewed`,`breach_version`,`breach_detail_timestamp`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, BreachGuidDetails breachGuidDetails) {
        // Placeholder indexes 1 to 4 follow the column list in createQuery (guid, viewed, version,
        // timestamp), so the two must change together.
        boolean viewed = true;
        if (breachGuidDetails.getBreachGuid() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, breachGuidDetails.getBreachGuid());
        }
        // is_viewed is stored as an integer, 1 for viewed and 0 otherwise; for example, an
        // unviewed entity binds 0 at index 2.
        if (!breachGuidDetails.isViewed()) {
            viewed = false;
        }
        supportSQLiteStatement.bindLong(2, viewed ? 1 : 0);
        supportSQLiteStatement.bindLong(3, breachGuidDetails.getBreachVersion());
        if (breachGuidDetails.getBreachDetailTimestamp() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, breachGuidDetails.getBreachDetailTimestamp());
        }
    }
}
