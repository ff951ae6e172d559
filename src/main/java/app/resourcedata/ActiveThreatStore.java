/*
 * Stores and queries threat results in the active_threats SQLite table. Rows are keyed by uri for
 * writes and deletes, and by guid for existence checks. Reads go through ThreatRecordCursor, which
 * is always closed via closeQuietly or a finally block. Most entry points fetch the writable
 * database from SecurityResourceManager, while buildQueryCursor, upsert and queryAll take it as a
 * parameter. Errors are logged and turned into null, false or empty results instead of being
 * thrown.
 */
package app.resourcedata;

import app.analytics.AnalyticsComponent;

import app.di.components.ServiceLocator;

import com.peltara.shaded.slf4j.LoggerFactory;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.shaded.slf4j.Logger;

import threat.model.ThreatCategory;
import threat.model.ThreatRecord;

import java.util.ArrayList;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public final class ActiveThreatStore {
    public static final Logger LOGGER = LoggerFactory.getLogger(ActiveThreatStore.class.getName());

    public static void closeQuietly(ThreatRecordCursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Builds a filtered SELECT from whichever filters are non-null. For example, type code 3,
     * severity level 2 and isIgnored true produce "SELECT * FROM active_threats WHERE
     * assessment_type = 3 AND severity >= 2 AND ignored = 1". Returns null when the query fails,
     * so callers must check for null.
     */
    public static ThreatRecordCursor buildQueryCursor(SQLiteDatabase db, ThreatRecord.Severity severity, ThreatCategory type, Boolean isIgnored) {
        try {
            String sql = "SELECT * FROM active_threats";
            boolean hasWhere = false;
            if (type != null) {
                // The type filter is always the first clause, so it uses the base SQL with
                // hasWhere false.
                sql = appendWhere("SELECT * FROM active_threats", "assessment_type = " + type.code, false);
                hasWhere = true;
            }
            if (severity != null) {
                // Matches rows at or above the given severity level, not only that exact level.
                sql = appendWhere(sql, "severity >= " + severity.level, hasWhere);
                hasWhere = true;
            }
            if (isIgnored != null) {
                sql = appendWhere(sql, "ignored = " + (isIgnored.booleanValue() ? 1 : 0), hasWhere);
            }
            return new ThreatRecordCursor(db.rawQuery(sql, null));
        } catch (Exception e) {
            LOGGER.warn("ResourceDataTable error", e);
            return null;
        }
    }

    /**
     * Updates the row whose uri matches, or inserts one if none exists, inside a single
     * transaction. Returns true unless the row id ends at -1. That happens when db.replace fails
     * or when updateWithOnConflict throws before assigning a value.
     */
    public static boolean upsert(SQLiteDatabase db, AppSecurityResult resourceData) {
        ContentValues values = ThreatRecordCursor.toContentValues(resourceData);
        db.beginTransaction();
        long replaceRowId = -1;
        try {
            // The value 2 is SQLiteDatabase.CONFLICT_ABORT. The call returns the number of rows
            // updated.
            replaceRowId = db.updateWithOnConflict("active_threats", values, "uri=?", new String[]{resourceData.uri}, 2);
            if (replaceRowId != 0) {
                if (replaceRowId != 1) {
                    LOGGER.error("Tried to update ResourceData for:" + resourceData.uri + ", for multiple rows");
                    // If more than one row matched, the method returns before
                    // setTransactionSuccessful, so endTransaction in finally rolls back the
                    // update.
                    return false;
                }
            } else {
                // Zero rows updated means this uri is new. It is inserted and the detection
                // analytics event is logged, so the event fires only on first insert, not on
                // updates.
                replaceRowId = db.replace("active_threats", null, values);
                ServiceLocator.get(AnalyticsComponent.class).getLogger().logEvent("security.db.active_threat_detected");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LOGGER.warn("Couldn't save resource to DB", e);
        } finally {
            db.endTransaction();
        }
        return replaceRowId != -1;
    }

    /**
     * Joins clause with " AND " when a WHERE already exists, otherwise with " WHERE ". For
     * example, ("SELECT * FROM t", "a = 1", false) gives "SELECT * FROM t WHERE a = 1".
     */
    public static String appendWhere(String sql, String clause, boolean hasWhere) {
        String prefix = sql + (hasWhere ? " AND " : " WHERE ");
        return prefix + clause;
    }

    /**
     * Returns the first row whose uri matches filePath. Returns null if nothing matches or an
     * error occurs. The path is passed as a bound argument.
     */
    public static AppSecurityResult queryByUri(String filePath) {
        SQLiteDatabase db = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
        ThreatRecordCursor cursor = null;
        try {
            cursor = new ThreatRecordCursor(db.rawQuery("select * from active_threats where uri=?", new String[]{filePath}));
            return (AppSecurityResult) cursor.readFirst();
        } catch (Exception e) {
            LOGGER.error("ActiveThreatsTable error", e);
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Only creation of the cursor is caught. Exceptions from readAll propagate to the caller, but
     * the cursor is still closed in finally.
     */
    public static ArrayList queryAll(SQLiteDatabase db) {
        ThreatRecordCursor cursor = null;
        try {
            try {
                cursor = new ThreatRecordCursor(db.rawQuery("SELECT * FROM active_threats", null));
            } catch (Exception e) {
                LOGGER.warn("ResourceDataTable error", e);
            }
            if (cursor != null) {
                return cursor.readAll();
            }
            // An empty list is returned when the query could not be created.
            return new ArrayList();
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Reads the rows matching the given filters. Any failure, including a null cursor from
     * buildQueryCursor, leaves the result as an empty list.
     */
    public static ArrayList queryFiltered(ThreatCategory type, ThreatRecord.Severity severity, Boolean isIgnored) {
        SQLiteDatabase db = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
        ArrayList threatRecordList = new ArrayList();
        ThreatRecordCursor cursor = null;
        try {
            cursor = buildQueryCursor(db, severity, type, isIgnored);
            if (cursor != null) {
                threatRecordList = cursor.readAll();
            }
        } catch (Exception e) {
            LOGGER.error("ResourceDataTable error", e);
        } finally {
            closeQuietly(cursor);
        }
        return threatRecordList;
    }

    /**
     * Catches failures in getting the database and returns false for them. Failures inside upsert
     * are handled there.
     */
    public static boolean save(AppSecurityResult resourceData) {
        try {
            SQLiteDatabase writableDatabase = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
            return upsert(writableDatabase, resourceData);
        } catch (Exception e) {
            LOGGER.error("Couldn't replace resource", e);
            return false;
        }
    }

    /**
     * The path is inlined as an SQL-escaped literal. BooleanUtils.toBoolean(int) is true for any
     * non-zero count, so deleting two rows returns true and a failed delete (count 0) returns
     * false.
     */
    public static boolean deleteByUri(String filePath) {
        SQLiteDatabase writableDatabase = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
        int effectedRow = 0;
        try {
            effectedRow = writableDatabase.delete("active_threats", "uri=" + DatabaseUtils.sqlEscapeString(filePath), null);
        } catch (Exception e) {
            LOGGER.warn("Couldn't delete resource from DB", e);
        }
        return BooleanUtils.toBoolean(effectedRow);
    }

    /**
     * A blank guid returns false without querying. Otherwise the method returns true when at least
     * one row has that guid, and false on error.
     */
    public static Boolean existsByGuid(String assessmentGuid) {
        SQLiteDatabase writableDatabase = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase();
        Boolean exists = false;
        if (!StringUtils.isBlank(assessmentGuid)) {
            String query = "SELECT * FROM active_threats WHERE guid = ?;";
            Cursor cursor = null;
            try {
                cursor = writableDatabase.rawQuery(query, new String[]{assessmentGuid});
                if (cursor.getCount() > 0) {
                    exists = true;
                }
            } catch (Exception e) {
                LOGGER.error("Unable to query ActiveThreatTable", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return exists;
    }
}
