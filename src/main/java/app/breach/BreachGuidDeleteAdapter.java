/*
 * Tells Room how to delete one BreachGuidDetails entity: the DELETE statement keys on breach_guid,
 * and bind fills its single placeholder from the entity's guid.
 */
package app.breach;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peltara.sdkdatavaultsecurity.internal.renritia.db.BreachGuidDetails;

public final class BreachGuidDeleteAdapter extends EntityDeletionOrUpdateAdapter<BreachGuidDetails> {
    public BreachGuidDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `BreachGuidDetails` WHERE `breach_guid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, BreachGuidDetails breachGuidDetails) {
        // A null guid binds SQL NULL, which matches no row, so such an entity deletes nothing.
        if (breachGuidDetails.getBreachGuid() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, breachGuidDetails.getBreachGuid());
        }
    }
}
