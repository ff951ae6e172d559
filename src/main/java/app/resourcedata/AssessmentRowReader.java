/*
 * Converts between assessment table rows and ThreatRecord objects. readRow builds one record from
 * the current cursor row, and toContentValues does the reverse for writes. Several columns carry
 * different names from their fields (platform for path, tag for hash, variant for signature,
 * policy_version for timestamp), so both methods must change together.
 */
package app.resourcedata;

import android.content.ContentValues;
import android.database.Cursor;

import org.apache.commons.lang3.StringUtils;

import threat.model.ResponseKind;
import threat.model.ThreatCategory;
import threat.model.ThreatRecord;
import threat.model.ThreatType;

public final class AssessmentRowReader extends AbstractCursorReader {
    public AssessmentRowReader(Cursor c) {
        super(c);
    }

    /**
     * Builds a ThreatRecord from the current row. AbstractCursorReader calls this for each row it
     * reads.
     */
    @Override
    public final Object readRow() {
        ThreatType tt;
        ThreatRecord r = new ThreatRecord();
        r.id = getInt("assessment_id").intValue();
        String type = getString("type");
        ThreatCategory category;
        synchronized (ThreatCategory.class) {
            // Only the type label is stored in the row, so the category is rebuilt with code -1
            // under a lock on ThreatCategory.class. A round trip through the table therefore keeps
            // the label but not the original code.
            category = ThreatCategory.getOrCreate(-1, type);
        }
        r.category = category;
        r.severity = new ThreatRecord.Severity(getInt("severity").intValue());
        r.source = ResponseKind.of(getInt("response_id"), getString("response_name"));
        r.path = getString("platform");
        r.hash = getString("tag");
        r.signature = getString("variant");
        r.timestamp = getLong("policy_version");
        r.name = getString("name");
        String classification = getString("classification_name");
        Integer classificationId = getInt("classification_id");
        // Falls back to RISKWARE when the classification name is blank or its id is null. For
        // example, a row with classification_id 7 but an empty name is read as RISKWARE.
        if (StringUtils.isBlank(classification) || classificationId == null) {
            tt = ThreatType.RISKWARE;
        } else {
            tt = ThreatType.getOrCreate(classificationId.intValue(), classification);
        }
        r.threatType = tt;
        return r;
    }

    /**
     * Throws IllegalArgumentException for null. assessment_id and policy_version are always
     * written. Every other column is written only when its field is non-null, so a replace leaves
     * those columns null in the new row.
     */
    public static ContentValues toContentValues(ThreatRecord v) {
        if (v == null) {
            throw new IllegalArgumentException();
        }
        ContentValues cv = new ContentValues();
        cv.put("assessment_id", Long.valueOf(v.id));
        ThreatCategory threatCategory = v.category;
        if (threatCategory != null) {
            cv.put("type", threatCategory.label);
        }
        ThreatRecord.Severity severity = v.severity;
        if (severity != null) {
            cv.put("severity", Integer.valueOf(severity.level));
        }
        ResponseKind responseKind = v.source;
        if (responseKind != null) {
            cv.put("response_name", responseKind.name());
            cv.put("response_id", Integer.valueOf(v.source.code));
        }
        ThreatType threatType = v.threatType;
        if (threatType != null) {
            cv.put("classification_id", Integer.valueOf(threatType.code));
            cv.put("classification_name", v.threatType.name);
        }
        String name = v.name;
        if (name != null) {
            cv.put("name", name);
        }
        String path = v.path;
        if (path != null) {
            cv.put("platform", path);
        }
        String hash = v.hash;
        if (hash != null) {
            cv.put("tag", hash);
        }
        String signature = v.signature;
        if (signature != null) {
            cv.put("variant", signature);
        }
        cv.put("policy_version", Long.valueOf(v.timestamp));
        return cv;
    }
}
