package com.peltara.appssecurity.security;

import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A resolved threat: the stored result of the app or file that was a threat, and when it was
 * resolved (a row of the resolved_threats table).
 */
public final class WeldeDor {
    public final AppSecurityResult result;
    public final Date resolvedAt;

    public WeldeDor(AppSecurityResult result, Date resolvedAt) {
        this.result = result;
        this.resolvedAt = resolvedAt;
    }

    /**
     * Rebuilds a stored row: the result as the threat store reads it from its data column, and the
     * id of the incident it was.
     */
    public WeldeDor(String hash, String uri, JSONObject data, Long incidentId, Date createdAt,
            Date resolvedAt, String displayName, String guid) throws JSONException {
        this(new AppSecurityResult(hash, uri, null, createdAt), resolvedAt);
        result.parseData(data);
        result.incidentId = incidentId;
        result.displayName = displayName;
        result.guid = guid;
    }
}
