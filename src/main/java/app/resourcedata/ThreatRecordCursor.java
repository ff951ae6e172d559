/*
 * Converts between AppSecurityResult objects and table rows. toContentValues flattens a result
 * into column values, packing scan details and assessments into a JSON text in the data column.
 * readRow rebuilds a result from a cursor row, passing that JSON back through parseData.
 * ResolvedThreatsTable.saveResolvedThreat starts from toContentValues and then adjusts columns
 * such as _id and ignored.
 */
package app.resourcedata;

import android.content.ContentValues;
import android.database.Cursor;

import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device2.DateFormatter;
import threat.model.ThreatItem;
import threat.model.ThreatRecord;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * This class parses a cursor to return useful Java data types
 */
public final class ThreatRecordCursor extends AbstractCursorReader<AppSecurityResult> {

    public static final Logger logger = LoggerFactory.getLogger(ThreatRecordCursor.class.getName());

    public static ContentValues toContentValues(AppSecurityResult result) {
        // Only a null result or a null uri is rejected here.
        if (result == null || result.uri == null) {
            throw new IllegalArgumentException("Resource could not have null uri");
        }

        final ArrayList<ThreatRecord> assessments = result.assessments;

        ContentValues values = new ContentValues();

        // When id is null, _id is left out; saveResolvedThreat moves a present _id into
        // incident_id.
        if (result.id != null) {
            values.put("_id", result.id);
        }

        values.put("uri", result.uri);
        values.put("hash", result.hash);
        values.put("ota_version", result.otaVersion);

        JSONObject data = new JSONObject();
        // A JSONException from any put skips the remaining puts and is logged, and the data column
        // still gets whatever was added before it.
        try {
            data.put("response_status", result.responseStatus.encode());
            data.put("ota_timestamp", result.otaVersion);
            data.put("heuristic", result.heuristic);
            data.put("scan_heuristic", result.scanHeuristic.getValue());
            data.put("detection_action", result.detectionAction);

            if (assessments != null) {
                JSONArray data_assessments = new JSONArray();

                for (ThreatRecord assessment : assessments) {
                    if(assessment != null) {
                        data_assessments.put(AssessmentTable.toJson(assessment));
                    }
                }
                // An empty or all-null assessment list leaves the assessments key out rather than
                // storing an empty array.
                if (data_assessments.length() > 0) {
                    data.put("assessments", data_assessments);
                }
            }

            // Effective assessment id, stored only when set
            final ThreatItem effectiveAssessment = result.getEffectiveAssessment();
            // Zero stands for no effective assessment, so an assessment whose id is 0 is also left
            // out.
            final long effectiveAssessmentId = (effectiveAssessment == null) ? 0 : effectiveAssessment.id;
            if (effectiveAssessmentId != 0) {
                data.put("effective_assessment_id", effectiveAssessmentId);
            }

        } catch (JSONException ex) {
            AppSecurityResult.logger.error("ValdeLix encoding", ex);
        }

        values.put("data", data.toString());

        final Date createdAt = result.getCreatedAt();
        if (createdAt != null) {
            values.put("created_at", DateFormatter.toTimestamp(createdAt));
        }

        if (result.displayName != null) {
            values.put("display_name", result.displayName);
        }

        // ignored is always written, and ResolvedThreatsTable removes it before saving a resolved
        // threat.
        values.put("ignored", result.isIgnored());

        // Effective Category and Severity (if there are assessments)
        if (assessments != null && assessments.size() > 0) {
            ThreatRecord effectiveAssessment = result.getEffectiveAssessment();
            values.put("assessment_type", effectiveAssessment.category.code);
            values.put("severity", effectiveAssessment.severity.level);
        } else {
            // With no assessments, both columns are put as explicit NULLs.
            values.putNull("assessment_type");
            values.putNull("severity");
        }

        // Add guid if it exists
        if (!StringUtils.isEmpty(result.guid)) {
            values.put("guid", result.guid);
        }

        final Date installIntentObservedTimestamp = result.installIntentObservedTimestamp;
        if (installIntentObservedTimestamp != null) {
            values.put("install_intent_observed_timestamp", DateFormatter.toTimestamp(installIntentObservedTimestamp));
        }

        return values;
    }

    public ThreatRecordCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public final AppSecurityResult readRow() {
        AppSecurityResult result = null;
        JSONObject data;
        try {
            // Invalid data text, or any exception from parseData, is logged, and readRow then
            // returns null.
            data = new JSONObject(this.getString("data"));
            result = new AppSecurityResult(this.getString("hash"),this.getString("uri"), this.getLong("_id"),this.getDate("created_at"));
            result.parseData(data);
            result.guid = this.getString("guid");
            result.displayName = this.getString("display_name");
        } catch (Exception e) {
            logger.error("Error creating JSONObject", e);
        }

        return result;
    }
}
