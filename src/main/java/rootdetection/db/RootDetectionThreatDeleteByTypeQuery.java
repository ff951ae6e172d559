/*
 * Holds a reusable statement that deletes rows matching one assessment id and one root detection
 * type, bound in that order.
 */
package rootdetection.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RootDetectionThreatDeleteByTypeQuery extends SharedSQLiteStatement {
  public RootDetectionThreatDeleteByTypeQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM RootDetectionThreat where assessment_id = ? and root_detection_type = ?";
  }
}
