/*
 * Holds a reusable statement that deletes every row with a given response_kind; the caller binds
 * the one placeholder.
 */
package rootdetection.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RootDetectionThreatDeleteByResponseQuery extends SharedSQLiteStatement {
  public RootDetectionThreatDeleteByResponseQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM RootDetectionThreat where response_kind = ?";
  }
}
