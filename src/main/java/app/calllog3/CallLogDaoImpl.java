/*
 * Implements CallLogDao over the Room table CallLogLookUp, whose columns are phone_number,
 * display_name and timestamp. Writes run through prebuilt insertion and deletion adapters inside
 * explicit transactions. Reads acquire a pooled RoomSQLiteQuery, run it through DBUtil.query and
 * map the cursor's columns into CallLogLookup objects or into a single string. Each read closes
 * its cursor and releases its query in a finally block, so neither is left open when mapping
 * throws.
 */
package app.calllog3;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.calllog2.CallLogLookup;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CallLogDaoImpl implements CallLogDao {
    // Database shared by every operation; the adapters are bound to it at construction.
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertAdapterOfCallLogLookup;

    public final EntityDeletionOrUpdateAdapter __deleteAdapterOfCallLogLookup;

    public CallLogDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Binds placeholders 1 to 3 in the same order as the INSERT column list, so the order here
        // and in createQuery must change together.
        this.__insertAdapterOfCallLogLookup = new EntityInsertionAdapter<CallLogLookup>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final CallLogLookup value) {
                // A null phone number is bound as SQL NULL rather than passed to bindString.
                if (value.phoneNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.phoneNumber);
                }
                if (value.displayName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.displayName);
                }
                // time is a primitive long, so it is always bound and never written as NULL.
                statement.bindLong(3, value.time);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that conflicts on a unique key replace the existing
                // row instead of failing.
                return "INSERT OR REPLACE INTO `CallLogLookUp` (`phone_number`,`display_name`,`timestamp`) VALUES (?,?,?)";
            }
        };
        // Binds only the phone number, because the DELETE below matches rows on that single
        // column.
        this.__deleteAdapterOfCallLogLookup = new EntityDeletionOrUpdateAdapter<CallLogLookup>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final CallLogLookup value) {
                if (value.phoneNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.phoneNumber);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `CallLogLookUp` WHERE `phone_number` = ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM callloglookup";
                return _query;
            }
        };
    }

    @Override
    public void insert(final CallLogLookup lookUpEntity) {
        // Fails fast when called inside a suspending transaction, which these blocking calls must
        // not join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertAdapterOfCallLogLookup.insert(lookUpEntity);
            // Marking success before endTransaction commits the insert; if the adapter throws,
            // this line is skipped and endTransaction rolls the work back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final CallLogLookup lookUpEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows removed, which is discarded here; a phone number
            // that matches nothing deletes no rows and does not fail.
            __deleteAdapterOfCallLogLookup.handle(lookUpEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ArrayList<CallLogLookup> getAll() {
        // SQLite matches table names case-insensitively, so callloglookup names the same table as
        // CallLogLookUp in the adapters.
        final String _sql = "SELECT * FROM callloglookup";
        // Zero bind arguments; the pooled query must be released in the finally block so it can be
        // reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, and the lookup throws if the table lacks one, rather
            // than relying on the SELECT * column order.
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // Sizing the list to the cursor's row count avoids regrowing it while rows are added.
            final ArrayList _result = new ArrayList<CallLogLookup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CallLogLookup _item;
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item = new CallLogLookup(_tmpPhoneNumber, _tmpDisplayName, _tmpTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getDisplayName(final String phoneNumber) {
        final String _sql = "SELECT display_name FROM callloglookup where phone_number =?";
        // One bind argument, for the phone_number placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, phoneNumber);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            // Only the first matching row is read. An empty result and a NULL display_name both
            // give null, so callers cannot tell the two cases apart.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
