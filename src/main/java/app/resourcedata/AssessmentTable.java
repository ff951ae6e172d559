/*
 * Creates and maintains the assessment SQLite table and converts its records to JSON. save writes
 * a ThreatRecord only when it is new or has a newer policy_version than the stored row, using
 * findById to fetch the stored copy. Rows are mapped through AssessmentRowReader, and failures are
 * logged rather than thrown.
 */
package app.resourcedata;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.shaded.slf4j.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import threat.model.ResponseKind;
import threat.model.ThreatCategory;
import threat.model.ThreatRecord;
import threat.model.ThreatType;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class AssessmentTable {
    /**
     * These are the columns AssessmentRowReader.readRow reads. Keep this list in step with readRow
     * and createTable.
     */
    public static final String[] COLUMNS = {"assessment_id", "type", "severity", "response_id", "response_name", "classification_id", "classification_name", "policy_version", "name", "platform", "tag", "variant"};
    public static final Logger LOGGER = LoggerFactory.getLogger(AssessmentTable.class.getName());

    /**
     * Creation errors, such as the table already existing, are logged and not rethrown.
     */
    public static void createTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE assessment (assessment_id INTEGER PRIMARY KEY, type TEXT, severity INTEGER, response_id INTEGER, response_name TEXT, classification_name TEXT, classification_id INTEGER, policy_version REAL,  name TEXT, platform TEXT, tag TEXT, variant TEXT);");
        } catch (SQLException e) {
            LOGGER.error("Couldn't create table", e);
        }
    }

    /**
     * Returns true only when a row was actually written. Null records and id 0 are rejected
     * through the logged exception path and return false. A record whose timestamp does not exceed
     * the stored one is skipped and also returns false: for example, a stored 5 against an
     * incoming 5 is skipped, while an incoming 6 replaces the row.
     */
    public static boolean save(ThreatRecord assessment) {
        long rowId = -1;
        try {
            if (assessment == null) {
                throw new IllegalArgumentException("null");
            } else if (assessment.id == 0) {
                throw new IllegalArgumentException("0");
            } else {
                ThreatRecord existing = findById(assessment.id);
                if (existing == null || assessment.timestamp > existing.timestamp) {
                    rowId = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase().replace("assessment", null, AssessmentRowReader.toContentValues(assessment));
                }
            }
        } catch (Exception ex) {
            LOGGER.error("insert assessment", ex);
            rowId = -1;
        }
        if (rowId != -1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the row with this id, or null when there is no such row or the query fails. The
     * numeric id is inlined into the selection string.
     */
    public static ThreatRecord findById(long assessmentId) {
        ThreatRecord v = null;
        try {
            Cursor cursor = SecurityResourceManager.getInstance().dbHelper.getWritableDatabase().query("assessment", COLUMNS, "assessment_id=" + assessmentId, null, null, null, null);
            AssessmentRowReader cursorReader = new AssessmentRowReader(cursor);
            v = (ThreatRecord) cursorReader.readFirst();
            cursorReader.close();
        } catch (Exception ex) {
            LOGGER.error("get assessment", ex);
        }
        return v;
    }

    /**
     * Builds a JSON view of the record, replacing missing values with defaults. A null hash,
     * classification, category or variant becomes "", and a null severity, response or type
     * becomes 0. Returns null on JSONException.
     */
    public static JSONObject toJson(ThreatRecord assessment) {
        JSONObject root = new JSONObject();
        try {
            root.put("id", assessment.id);
            String hash = assessment.hash;
            if (hash == null) {
                hash = "";
            }
            root.put("tag", hash);
            // org.json's put with a null value removes the key, so a null name leaves "name" out
            // of the JSON instead of writing null.
            root.put("name", assessment.name);
            ThreatType threatType = assessment.threatType;
            // variant serves first as the "" default for the two classification fields and is only
            // then overwritten with signature, so this order must be kept.
            String variant = "";
            root.put("classification", threatType == null ? variant : threatType.name);
            ThreatType threatType2 = assessment.threatType;
            root.put("category", threatType2 == null ? variant : threatType2.baseName);
            String signature = assessment.signature;
            if (signature != null) {
                variant = signature;
            }
            root.put("variant", variant);
            ThreatRecord.Severity severity = assessment.severity;
            int type = 0;
            root.put("severity", severity == null ? 0 : severity.level);
            ResponseKind responseKind = assessment.source;
            root.put("response_id", responseKind == null ? 0 : responseKind.code);
            ThreatCategory threatCategory = assessment.category;
            if (threatCategory != null) {
                type = threatCategory.code;
            }
            root.put("type", type);
            root.put("policy_version", assessment.timestamp);
            return root;
        } catch (JSONException e) {
            LOGGER.error("JSON creation exception", e);
            return null;
        }
    }
}
