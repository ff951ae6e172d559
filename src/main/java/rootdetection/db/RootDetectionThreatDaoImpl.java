/*
 * Implements the DAO over Room with hand-written SQL. Writes go through the insert and delete
 * adapters inside a transaction. Reads bind their arguments to a RoomSQLiteQuery, run it, and map
 * each cursor row to a RootDetectionThreat or a classification. Every method asserts it is not
 * inside a suspending transaction before touching the database. Every read closes its cursor and
 * releases its statement in a finally block. Columns are decoded with FirmwareEventMapper, so odd
 * classification codes and unreadable context blobs load as defaults rather than failing.
 */
package rootdetection.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.db.QueryUtils;
import app.support.AppUtils;
import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.rootdetectioncore.internal.db.RootDetectionDatabase;
import app.ralvalio.RootDetectionStatus.RootCategory;
import threat.model.ResponseKind;

import java.util.ArrayList;

public final class RootDetectionThreatDaoImpl implements RootDetectionThreatDao {
  /**
   * The database every statement runs against; its transactions wrap the adapter writes.
   */
  public final RoomDatabase __db;

  public final RootDetectionThreatInsertAdapter __insertionAdapterOfRootDetectionThreat;

  public final RootDetectionThreatDeleteAdapter __deletionAdapterOfRootDetectionThreat;

  public RootDetectionThreatDaoImpl(RootDetectionDatabase database) {
    this.__db = database;
    // Each adapter is built once here and reused for every insert or delete call.
    this.__insertionAdapterOfRootDetectionThreat = new RootDetectionThreatInsertAdapter(database);
    this.__deletionAdapterOfRootDetectionThreat = new RootDetectionThreatDeleteAdapter(database);
    new RootDetectionThreatDeleteByTypeQuery(database);
    new RootDetectionThreatDeleteByResponseQuery(database);
  }

  @Override
  public long insert(RootDetectionThreat rootDetectionThreat) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only after the insert returns, so an exception leaves
    // the transaction unmarked and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      // Gives the row id of the inserted or replaced row; the adapter's INSERT OR REPLACE decides
      // how an id of 0 is handled.
      final long _result = __insertionAdapterOfRootDetectionThreat.insertAndReturnId(rootDetectionThreat);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(id) FROM RootDetectionThreat";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(0, _sql);
        __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtils.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT without GROUP BY yields exactly one row, so an empty table gives 0 from that row
      // itself; the else branch is only a guard.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing and releasing in finally means neither the cursor nor the statement is left open
      // when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList getByType(RootCategory rootDetectionCategory) {
    final String _sql = "SELECT * FROM RootDetectionThreat where root_detection_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(1, _sql);
    int _argIndex = 1;
    // The category is bound as its toString text, matching how the insert adapter writes
    // root_detection_type.
    final String _tmp = rootDetectionCategory.toString();
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
        __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtils.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order SELECT * returns.
      final int _cursorIndexOfId = AppUtils.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssessmentId = AppUtils.getColumnIndexOrThrow(_cursor, "assessment_id");
      final int _cursorIndexOfEventGuid = AppUtils.getColumnIndexOrThrow(_cursor, "event_guid");
      final int _cursorIndexOfRootDetectionType = AppUtils.getColumnIndexOrThrow(_cursor, "root_detection_type");
      final int _cursorIndexOfCreatedAt = AppUtils.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfResponseKind = AppUtils.getColumnIndexOrThrow(_cursor, "response_kind");
      final int _cursorIndexOfFirmwareClassification = AppUtils.getColumnIndexOrThrow(_cursor, "firmware_classification");
      final int _cursorIndexOfFirmwareContext = AppUtils.getColumnIndexOrThrow(_cursor, "anomalous_firmware_context");
      // Sized from the row count; no match returns an empty list, never null.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RootDetectionThreat _item;
        _item = new RootDetectionThreat();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.assessmentId = _cursor.getLong(_cursorIndexOfAssessmentId);
        if (_cursor.isNull(_cursorIndexOfEventGuid)) {
          _item.eventGuid = null;
        } else {
          _item.eventGuid = _cursor.getString(_cursorIndexOfEventGuid);
        }
        // The stored text is passed to RootCategory.valueOf, so it must be a name valueOf accepts.
        _item.rootDetectionType = RootCategory.valueOf(_cursor.isNull(_cursorIndexOfRootDetectionType) ? null : _cursor.getString(_cursorIndexOfRootDetectionType));
        _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.responseKind = ResponseKind.fromValue(_cursor.getInt(_cursorIndexOfResponseKind), "");
        // For example, a stored 2 becomes ACCESS_CONTROL_VIOLATION and a stored 5 becomes the
        // unknown classification.
        _item.firmwareClassification = FirmwareEventMapper.toClassification(_cursor.getInt(_cursorIndexOfFirmwareClassification));
        // A NULL blob is passed to parseContext as null; a blob that fails to parse comes back as
        // an empty Context.
        _item.firmwareContext = FirmwareEventMapper.parseContext(_cursor.isNull(_cursorIndexOfFirmwareContext) ? null : _cursor.getBlob(_cursorIndexOfFirmwareContext));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList getDistinctClassifications(ResponseKind excludeResponse) {
    // DISTINCT works on the raw integers, but toClassification then folds every code other than 1
    // and 2 into the unknown value. Stored codes 0 and 4 therefore put the unknown classification
    // in the list twice.
    final String _sql = "SELECT DISTINCT(firmware_classification) FROM RootDetectionThreat where response_kind <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(1, _sql);
    int _argIndex = 1;
    // Binds the kind's numeric value, the same value the insert adapter writes; rows whose
    // response_kind is NULL also fail the <> test and are left out.
    _statement.bindLong(_argIndex, excludeResponse.value);
        __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtils.query(__db, _statement, false);
    try {
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnomalousFirmwareClassification _item;
        _item = FirmwareEventMapper.toClassification(_cursor.getInt(0));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(RootDetectionThreat rootDetectionThreat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter deletes by id alone, so the entity's other fields do not affect which row
      // goes; an id with no row deletes nothing.
      __deletionAdapterOfRootDetectionThreat.handle(rootDetectionThreat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RootDetectionThreat getByAssessmentAndType(long assessmentId,
      RootCategory rootDetectionCategory) {
    // Placeholders are bound in order: assessment id first, then the category text.
    final String _sql = "SELECT * FROM RootDetectionThreat where assessment_id = ? and root_detection_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(2, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, assessmentId);
    _argIndex = 2;
    final String _tmp = rootDetectionCategory.toString();
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
        __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtils.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = AppUtils.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssessmentId = AppUtils.getColumnIndexOrThrow(_cursor, "assessment_id");
      final int _cursorIndexOfEventGuid = AppUtils.getColumnIndexOrThrow(_cursor, "event_guid");
      final int _cursorIndexOfRootDetectionType = AppUtils.getColumnIndexOrThrow(_cursor, "root_detection_type");
      final int _cursorIndexOfCreatedAt = AppUtils.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfResponseKind = AppUtils.getColumnIndexOrThrow(_cursor, "response_kind");
      final int _cursorIndexOfFirmwareClassification = AppUtils.getColumnIndexOrThrow(_cursor, "firmware_classification");
      final int _cursorIndexOfFirmwareContext = AppUtils.getColumnIndexOrThrow(_cursor, "anomalous_firmware_context");
      final RootDetectionThreat _result;
      // Only the first matching row is mapped; further matches are ignored, and no match returns
      // null.
      if (_cursor.moveToFirst()) {
        _result = new RootDetectionThreat();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.assessmentId = _cursor.getLong(_cursorIndexOfAssessmentId);
        if (_cursor.isNull(_cursorIndexOfEventGuid)) {
          _result.eventGuid = null;
        } else {
          _result.eventGuid = _cursor.getString(_cursorIndexOfEventGuid);
        }
        _result.rootDetectionType = RootCategory.valueOf(_cursor.isNull(_cursorIndexOfRootDetectionType) ? null : _cursor.getString(_cursorIndexOfRootDetectionType));
        _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.responseKind = ResponseKind.fromValue(_cursor.getInt(_cursorIndexOfResponseKind), "");
        _result.firmwareClassification = FirmwareEventMapper.toClassification(_cursor.getInt(_cursorIndexOfFirmwareClassification));
        _result.firmwareContext = FirmwareEventMapper.parseContext(_cursor.isNull(_cursorIndexOfFirmwareContext) ? null : _cursor.getBlob(_cursorIndexOfFirmwareContext));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countExcludingResponse(ResponseKind excludeResponse) {
    // Counts rows whose response_kind differs from the given kind. For example, with rows of kinds
    // 1, 1 and 3, excluding the kind whose value is 1 gives 1.
    final String _sql = "SELECT COUNT(id) FROM RootDetectionThreat where response_kind <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, excludeResponse.value);
        __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtils.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList getByAssessment(long assessmentId) {
    // Returns every threat for one assessment, each row mapped the same way as in getByType.
    final String _sql = "SELECT * FROM RootDetectionThreat where assessment_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, assessmentId);
        __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtils.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = AppUtils.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAssessmentId = AppUtils.getColumnIndexOrThrow(_cursor, "assessment_id");
      final int _cursorIndexOfEventGuid = AppUtils.getColumnIndexOrThrow(_cursor, "event_guid");
      final int _cursorIndexOfRootDetectionType = AppUtils.getColumnIndexOrThrow(_cursor, "root_detection_type");
      final int _cursorIndexOfCreatedAt = AppUtils.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfResponseKind = AppUtils.getColumnIndexOrThrow(_cursor, "response_kind");
      final int _cursorIndexOfFirmwareClassification = AppUtils.getColumnIndexOrThrow(_cursor, "firmware_classification");
      final int _cursorIndexOfFirmwareContext = AppUtils.getColumnIndexOrThrow(_cursor, "anomalous_firmware_context");
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RootDetectionThreat _item;
        _item = new RootDetectionThreat();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.assessmentId = _cursor.getLong(_cursorIndexOfAssessmentId);
        if (_cursor.isNull(_cursorIndexOfEventGuid)) {
          _item.eventGuid = null;
        } else {
          _item.eventGuid = _cursor.getString(_cursorIndexOfEventGuid);
        }
        final RootCategory _tmp;
        _tmp = RootCategory.valueOf(_cursor.isNull(_cursorIndexOfRootDetectionType) ? null : _cursor.getString(_cursorIndexOfRootDetectionType));
        _item.rootDetectionType = _tmp;
        _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.responseKind = ResponseKind.fromValue(_cursor.getInt(_cursorIndexOfResponseKind), "");
        _item.firmwareClassification = FirmwareEventMapper.toClassification(_cursor.getInt(_cursorIndexOfFirmwareClassification));
        _item.firmwareContext = FirmwareEventMapper.parseContext(_cursor.isNull(_cursorIndexOfFirmwareContext) ? null : _cursor.getBlob(_cursorIndexOfFirmwareContext));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
