/*
 * Deletes one RootDetectionThreat row by primary key, binding the statement's single placeholder
 * from the entity's id; the DAO's delete runs it inside a transaction.
 */
package rootdetection.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RootDetectionThreatDeleteAdapter
  extends EntityDeletionOrUpdateAdapter<RootDetectionThreat> {
  public RootDetectionThreatDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `RootDetectionThreat` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, RootDetectionThreat entity) {
    statement.bindLong(1, entity.id);
  }
}
