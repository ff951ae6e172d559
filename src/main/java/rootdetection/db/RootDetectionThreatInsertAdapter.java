/*
 * Writes a RootDetectionThreat row by binding each entity field to the matching placeholder of an
 * INSERT OR REPLACE. The DAO's insert runs it inside a transaction and returns the resulting row
 * id.
 */
package rootdetection.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RootDetectionThreatInsertAdapter
  extends EntityInsertionAdapter<RootDetectionThreat> {
  public RootDetectionThreatInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an unsaved entity's default id of 0 as NULL rather than 0, while a
    // nonzero id that already exists replaces that row under OR REPLACE.
    return "INSERT OR REPLACE INTO `RootDetectionThreat` (`id`,`assessment_id`,`event_guid`,`root_detection_type`,`created_at`,`response_kind`,`firmware_classification`,`anomalous_firmware_context`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, RootDetectionThreat entity) {
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.assessmentId);
    final String _tmpEventGuid = entity.eventGuid;
    if (_tmpEventGuid == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, _tmpEventGuid);
    }
    // The category goes in as text, and the response kind and classification as their numeric
    // values, matching what the DAO's readers decode.
    final String _tmp = entity.rootDetectionType.toString();
    if (_tmp == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, _tmp);
    }
    statement.bindLong(5, entity.createdAt);
    statement.bindLong(6, entity.responseKind.value);
    statement.bindLong(7, entity.firmwareClassification.getValue());
    // The context is stored as its serialized bytes, which FirmwareEventMapper.parseContext
    // decodes on read.
    final byte[] _tmpFirmwareContext = entity.firmwareContext.toByteArray();
    if (_tmpFirmwareContext == null) {
      statement.bindNull(8);
    } else {
      statement.bindBlob(8, _tmpFirmwareContext);
    }
  }
}
