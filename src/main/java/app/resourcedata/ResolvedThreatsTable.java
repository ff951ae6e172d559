package app.resourcedata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.device2.DateFormatter;

import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.appssecurity.security.WeldeDor;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import threat.model.ThreatCategory;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * This class implements the database operations on the resolved_threats table
 */

public final class ResolvedThreatsTable {

    public static final Logger logger = LoggerFactory.getLogger(ResolvedThreatsTable.class.getName());

    public static boolean saveResolvedThreat(SQLiteDatabase db, WeldeDor weldeDor) {
        // A threat whose guid is already stored counts as saved, and the existing row is left
        // untouched. A blank guid never matches, so it always goes on to the write below.
        if (existsByGuid(db, weldeDor.result)) {
            return true;
        }

        ContentValues values = ThreatRecordCursor.toContentValues(weldeDor.result);
        // The Date is copied, so the report's own resolvedAt object is never passed on.
        Date resolvedAt = weldeDor.resolvedAt == null ? null : new Date(weldeDor.resolvedAt.getTime());

        if (resolvedAt != null) {
            values.put("resolved_at", DateFormatter.toTimestamp(resolvedAt));
        }

        if (!values.containsKey("created_at") || values.getAsString("created_at") == null) {
            // A missing or null created_at falls back to the resolved time.
            values.put("created_at", DateFormatter.toTimestamp(resolvedAt));
        }

        // Do not save this flag in resolved threats
        if (values.containsKey("ignored")) {
            values.remove("ignored");
        }

        // Store the record id as the incident id
        if (values.containsKey("_id")) {
            values.put("incident_id", values.getAsInteger("_id"));
            // Dropping _id keeps the source record's id out of the row id. The id survives only as
            // incident_id.
            values.remove("_id");
        }

        long row_id;
        try {
            // replace returns -1 when the write fails. An exception is mapped to -1 as well, so
            // both cases return false.
            row_id = db.replace("resolved_threats", null, values);
        } catch (Exception e) {
            logger.error("Exception when replacing row", e);
            row_id = -1;
        }
        return row_id != -1;
    }

    /**
     * Get a list of resolved threats with a severity of at least 0, limited to the given category
     * if one is given. Results are ordered descending by resolved_at.
     *
     * @return The list of resolved threats
     */
    public static ArrayList<WeldeDor> getResolvedThreats(ThreatCategory filter) {
        SecurityResourceManager srm = SecurityResourceManager.getInstance();
        SQLiteDatabase db = srm.dbHelper.getWritableDatabase();
        // With a filter whose code is 3 this builds "SELECT * FROM resolved_threats WHERE
        // assessment_type = 3 AND severity >= 0 ORDER BY resolved_at DESC;". Without a filter the
        // WHERE holds only the severity test. Rows with a NULL severity never match.
        String query = (filter != null
                ? "SELECT * FROM resolved_threats WHERE assessment_type = " + filter.code
                : "SELECT * FROM resolved_threats")
                + (filter == null ? " WHERE " : " AND ") + "severity >= 0" + " ORDER BY resolved_at DESC;";

        ArrayList<WeldeDor> resolvedThreats = new ArrayList<>();
        Cursor cursor = null;
        ResolvedThreatCursor threatCursor = null;
        try {
            // If the query throws, the error is logged and an empty list is returned. The result
            // is never null.
            cursor = db.rawQuery(query, null);
            threatCursor = new ResolvedThreatCursor(cursor);
            resolvedThreats.addAll(threatCursor.readAll());
        } catch (Exception e) {
            logger.error("Unable to query ResolveThreatsTable", e);
        } finally {
            if (threatCursor != null) {
                threatCursor.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }
        return resolvedThreats;
    }

    /**
     * This method checks if a threat currently exists in the resolved_threat table based on guid
     *
     * @param result The AppSecurityResult containing guid to check for existence
     * @return true if the row exists in the table
     *         false, otherwise
     */
    public static boolean existsByGuid(SQLiteDatabase db, AppSecurityResult result) {
        final String guid = result.guid;
        // Null, empty or whitespace-only guids are treated as absent without querying.
        if (StringUtils.isBlank(guid)) {
            return false;
        }

        final String query = "SELECT * FROM resolved_threats WHERE guid = ?;";

        boolean exist = false;
        Cursor cursor = null;
        try {
            // The guid is bound as a query argument, not concatenated into the SQL.
            cursor = db.rawQuery(query, new String[]{guid});
            exist = (cursor.getCount() > 0);
        } catch (Exception e) {
            logger.error("Unable to query ResolveThreatsTable", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exist;
    }

    /**
     * Adds the assessment_type and severity columns and saves every resolved threat again.
     *
     * @param db the sqlite database
     */
    public static void upgradeResolvedThreatsTable(SQLiteDatabase db) {
        // first, add new columns to threat table
        db.execSQL("ALTER TABLE resolved_threats ADD COLUMN assessment_type INTEGER;");
        // The columns must exist before the re-save below, since toContentValues writes
        // assessment_type and severity. Failures of ALTER TABLE are not caught here.
        db.execSQL("ALTER TABLE resolved_threats ADD COLUMN severity INTEGER;");

        ArrayList<WeldeDor> resolvedThreats = new ArrayList<>();
        Cursor cursor = null;
        ResolvedThreatCursor threatCursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM resolved_threats;", null);
            threatCursor = new ResolvedThreatCursor(cursor);
            resolvedThreats.addAll(threatCursor.readAll());
        } catch (Exception e) {
            logger.error("Unable to query ResolveThreatsTable", e);
        } finally {
            if (threatCursor != null) {
                threatCursor.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        // Rows are re-saved only after the read cursor is closed. Each one goes through
        // saveResolvedThreat and its guid check.
        for (WeldeDor r : resolvedThreats) {
            saveResolvedThreat(db, r);
        }
    }
}
