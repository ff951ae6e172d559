/*
 * Carries out each BreachGuidDao operation against Room. Entity writes go through the insert,
 * delete and update adapters, and column updates and the table wipe go through shared prepared
 * statements. Reads build a RoomSQLiteQuery and walk a Cursor. Each write runs in its own
 * transaction that is marked successful only after the statement returns, so an exception rolls it
 * back. Statements, queries and cursors are released or closed in finally blocks, so none stay
 * held after a failure.
 */
package app.breach;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peltara.sdkdatavaultsecurity.internal.renritia.db.BreachDatabase;
import com.peltara.sdkdatavaultsecurity.internal.renritia.db.BreachGuidDetails;

import java.util.ArrayList;

public final class BreachGuidDaoImpl implements BreachGuidDao {
    public final RoomDatabase __db;
    public final BreachGuidDeleteAdapter __deletionAdapterOfBreachGuidDetails;
    public final BreachGuidInsertAdapter __insertionAdapterOfBreachGuidDetails;
    public final BreachGuidUpdateAdapter __updateAdapterOfBreachGuidDetailUpdate;
    public final DeleteAllBreachGuidsQuery __preparedStmtOfRemoveAll;
    public final UpdateViewedAndVersionQuery __preparedStmtOfSetViewedWithVersion;
    public final UpdateVersionQuery __preparedStmtOfUpdateBreachVersionByBreachGuid;

    /**
     * Adapters and shared statements are created once here, and every call on this object reuses
     * them.
     */
    public BreachGuidDaoImpl(BreachDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfBreachGuidDetails = new BreachGuidInsertAdapter(database);
        this.__deletionAdapterOfBreachGuidDetails = new BreachGuidDeleteAdapter(database);
        this.__updateAdapterOfBreachGuidDetailUpdate = new BreachGuidUpdateAdapter(database);
        this.__preparedStmtOfRemoveAll = new DeleteAllBreachGuidsQuery(database);
        new DeleteViewedBreachGuidsQuery(database);
        this.__preparedStmtOfSetViewedWithVersion = new UpdateViewedAndVersionQuery(database);
        this.__preparedStmtOfUpdateBreachVersionByBreachGuid = new UpdateVersionQuery(database);
    }

    /**
     * Sets breach_version and marks the row viewed for one guid, then returns how many rows
     * changed, which is 0 when no row has that guid. The bind indexes follow the placeholder order
     * of UpdateViewedAndVersionQuery (version, is_viewed, guid), so that SQL and these binds must
     * change together.
     */
    @Override
    public int markViewedWithVersion(String breachGuid, long version) {
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement preparedStmt = this.__preparedStmtOfSetViewedWithVersion;
        SupportSQLiteStatement statement = preparedStmt.acquire();
        statement.bindLong(1, version);
        // The viewed flag is always written as 1, so this method cannot mark a row unviewed.
        statement.bindLong(2, 1);
        // A null guid binds SQL NULL, and breach_guid = NULL matches no row, so the call updates
        // nothing and returns 0.
        if (breachGuid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, breachGuid);
        }
        db.beginTransaction();
        try {
            int updatedRows = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return updatedRows;
        } finally {
            db.endTransaction();
            preparedStmt.release(statement);
        }
    }

    /**
     * Deletes, in one transaction, the row matching each element's breach_guid. The deletion
     * adapter reads the elements as BreachGuidDetails, and if any delete throws, every delete in
     * the call is rolled back.
     */
    @Override
    public void deleteAll(ArrayList breachGuidDetails) {
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.__deletionAdapterOfBreachGuidDetails.handleMultiple(breachGuidDetails);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Applies the update adapter to every element in one transaction and returns the total rows
     * changed. For example, three elements with distinct guids, of which only two exist in the
     * table, return 2.
     */
    @Override
    public int updateAll(ArrayList breachGuidDetails) {
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int updatedRows = this.__updateAdapterOfBreachGuidDetailUpdate.handleMultiple(breachGuidDetails);
            db.setTransactionSuccessful();
            return updatedRows;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uses INSERT OR IGNORE, so a row that would break a table constraint is skipped silently
     * instead of throwing.
     */
    @Override
    public void insert(BreachGuidDetails breachGuidDetails) {
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase db = this.__db;
        db.beginTransaction();
        try {
            this.__insertionAdapterOfBreachGuidDetails.insert(breachGuidDetails);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts every element in one transaction through the same INSERT OR IGNORE adapter, so
     * conflicting elements are dropped while the rest are stored.
     */
    @Override
    public void insertAll(ArrayList breachGuidDetails) {
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase db = this.__db;
        db.beginTransaction();
        try {
            this.__insertionAdapterOfBreachGuidDetails.insert(breachGuidDetails);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every row as a new list sized to the cursor's row count; an empty table gives an
     * empty list, not null.
     */
    @Override
    public ArrayList<BreachGuidDetails> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BreachGuidDetails", 0);
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Column positions are looked up by name, so the mapping does not depend on the column
            // order of SELECT *; a missing column throws IllegalArgumentException.
            int guidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breach_guid");
            int viewedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_viewed");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breach_version");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breach_detail_timestamp");
            ArrayList<BreachGuidDetails> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Any non-zero is_viewed reads as true, and NULL guid or timestamp columns stay
                // null.
                BreachGuidDetails breachGuidDetails = new BreachGuidDetails(cursor.isNull(guidIndex) ? null : cursor.getString(guidIndex), cursor.getInt(viewedIndex) != 0, cursor.getLong(versionIndex), cursor.isNull(timestampIndex) ? null : cursor.getString(timestampIndex));
                arrayList.add(breachGuidDetails);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the guids of rows whose is_viewed is 0; the query selects a single column, which is
     * read at index 0.
     */
    @Override
    public ArrayList<String> getAllUnViewedBreachGuids() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT breach_guid FROM BreachGuidDetails WHERE is_viewed = 0", 0);
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the row for a guid, or null when none matches or the guid is null; if several rows
     * match, only the first one the cursor yields is returned.
     */
    @Override
    public BreachGuidDetails getBreach(String breachGuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BreachGuidDetails WHERE breach_guid=?", 1);
        if (breachGuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, breachGuid);
        }
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int guidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breach_guid");
            int viewedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_viewed");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breach_version");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breach_detail_timestamp");
            BreachGuidDetails breachGuidDetails = null;
            if (cursor.moveToFirst()) {
                breachGuidDetails = new BreachGuidDetails(cursor.isNull(guidIndex) ? null : cursor.getString(guidIndex), cursor.getInt(viewedIndex) != 0, cursor.getLong(versionIndex), cursor.isNull(timestampIndex) ? null : cursor.getString(timestampIndex));
            }
            return breachGuidDetails;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns one of three states: null when the guid has no row or its is_viewed is NULL, TRUE
     * for any non-zero value, and FALSE for 0. For example, a stored 1 gives TRUE. Callers must
     * check for null before unboxing.
     */
    @Override
    public Boolean isBreachGuidViewed(String breachGuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT is_viewed FROM BreachGuidDetails WHERE breach_guid=?", 1);
        if (breachGuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, breachGuid);
        }
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            Boolean viewed = null;
            if (cursor.moveToFirst()) {
                Integer viewedValue = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                if (viewedValue != null) {
                    viewed = Boolean.valueOf(viewedValue.intValue() != 0);
                }
            }
            return viewed;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes every row of BreachGuidDetails in one transaction, using the shared statement that
     * takes no parameters.
     */
    @Override
    public void removeAll() {
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement preparedStmt = this.__preparedStmtOfRemoveAll;
        SupportSQLiteStatement statement = preparedStmt.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmt.release(statement);
        }
    }

    /**
     * Changes only breach_version for one guid and leaves is_viewed as it was; the affected-row
     * count is discarded, so a missing or null guid goes unnoticed.
     */
    @Override
    public void setBreachVersion(String breachGuid, long version) {
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement preparedStmt = this.__preparedStmtOfUpdateBreachVersionByBreachGuid;
        SupportSQLiteStatement statement = preparedStmt.acquire();
        statement.bindLong(1, version);
        if (breachGuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, breachGuid);
        }
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmt.release(statement);
        }
    }
}
