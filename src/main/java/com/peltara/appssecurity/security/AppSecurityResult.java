package com.peltara.appssecurity.security;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

import app.scan5.HeuristicType;
import threat.model.ThreatCategory;
import threat.model.ThreatRecord;

/**
 * The stored scan result of one scanned resource (an installed app's package URI or a file URI):
 * its hash, the assessments found for it and how the user responded. Kept in the scannable
 * resource, active threat and resolved threat tables; the JSON part is written by
 * ThreatRecordCursor.toContentValues and read back by parseData.
 */
public final class AppSecurityResult {
    public static final Logger logger = LoggerFactory.getLogger(AppSecurityResult.class.getName());

    /**
     * How the user responded to the result; kept as "response_status" in the data column.
     */
    public enum ResultStatus {
        NONE(0),
        CONFIRMED(1),
        IGNORED(2);

        public final int code;

        ResultStatus(int code) {
            this.code = code;
        }

        public int encode() {
            return code;
        }

        public static ResultStatus decode(int code) {
            for (ResultStatus status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return NONE;
        }
    }

    public String hash;
    public String uri;
    public Long id;
    public Date createdAt;
    public String guid;
    public String displayName;
    public String appName;
    public long otaVersion;
    public ResultStatus responseStatus = ResultStatus.NONE;
    public int heuristic;
    public HeuristicType scanHeuristic = HeuristicType.UNDEFINED;
    public int detectionAction;
    public ArrayList<ThreatRecord> assessments = new ArrayList<>();
    public Date installIntentObservedTimestamp;
    public Long incidentId;

    public AppSecurityResult(String hash, String uri, Long id, Date createdAt) {
        this.hash = hash;
        this.uri = uri;
        this.id = id;
        this.createdAt = createdAt == null ? new Date() : createdAt;
    }

    public AppSecurityResult(String uri) {
        this(null, uri, null, null);
    }

    public String getUri() {
        return uri;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * The date the resource was first found, which orders results newest first.
     */
    public Date getFoundDate() {
        return createdAt;
    }

    public Date getDate() {
        return createdAt;
    }

    public Date getTimestamp() {
        return createdAt;
    }

    public ResultStatus getStatus() {
        return responseStatus;
    }

    public void setStatus(ResultStatus status) {
        this.responseStatus = status;
    }

    public boolean isIgnored() {
        return responseStatus == ResultStatus.IGNORED;
    }

    /**
     * The package name of an app result: the URI without its scheme.
     */
    public String getPackageName() {
        if (uri == null) {
            return null;
        }
        int schemeEnd = uri.indexOf("://");
        return schemeEnd > -1 ? uri.substring(schemeEnd + 3) : uri;
    }

    /**
     * The assessment that stands for the result: the most severe one, the first of equals; null
     * without assessments.
     */
    public ThreatRecord getEffectiveAssessment() {
        ThreatRecord effective = null;
        for (ThreatRecord assessment : assessments) {
            if (assessment == null) {
                continue;
            }
            if (effective == null || level(assessment) > level(effective)) {
                effective = assessment;
            }
        }
        return effective;
    }

    public ThreatRecord getTopAssessment() {
        return getEffectiveAssessment();
    }

    /**
     * True when the effective assessment has a severity above none.
     */
    public boolean hasThreat() {
        ThreatRecord top = getEffectiveAssessment();
        return top != null && level(top) > ThreatRecord.Severity.NONE.level;
    }

    public boolean isThreat() {
        return hasThreat();
    }

    private static int level(ThreatRecord assessment) {
        return assessment.severity == null ? 0 : assessment.severity.level;
    }

    /**
     * Reads back the values that ThreatRecordCursor.toContentValues writes into the data column,
     * the assessments with the fields that AssessmentTable.toJson gives them.
     */
    public void parseData(JSONObject data) throws JSONException {
        responseStatus = ResultStatus.decode(data.optInt("response_status", ResultStatus.NONE.code));
        otaVersion = data.optLong("ota_timestamp", otaVersion);
        heuristic = data.optInt("heuristic", heuristic);
        if (data.has("scan_heuristic")) {
            HeuristicType type = HeuristicType.getSourceHeuristicFromId(data.getInt("scan_heuristic"));
            scanHeuristic = type == null ? HeuristicType.UNDEFINED : type;
        }
        detectionAction = data.optInt("detection_action", detectionAction);
        JSONArray storedAssessments = data.optJSONArray("assessments");
        if (storedAssessments != null) {
            assessments = new ArrayList<>();
            for (int i = 0; i < storedAssessments.length(); i++) {
                JSONObject stored = storedAssessments.getJSONObject(i);
                ThreatRecord assessment = new ThreatRecord();
                assessment.id = stored.optLong("id");
                assessment.name = stored.optString("name", null);
                assessment.hash = stored.optString("tag");
                assessment.signature = stored.optString("variant");
                assessment.severity = new ThreatRecord.Severity(stored.optInt("severity"));
                assessment.category = ThreatCategory.fromCode(stored.optInt("type"));
                assessment.timestamp = stored.optLong("policy_version");
                assessments.add(assessment);
            }
        }
    }

    @Override
    public String toString() {
        return "AppSecurityResult(" + uri + ", " + hash + ", " + responseStatus + ")";
    }
}
