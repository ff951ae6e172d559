/*
 * Value object for one scan incident. It copies its creation date and exposes the assessments only
 * as a read-only view. equals compares all seven fields. hashCode combines every field except
 * resourceName, which still keeps it consistent with equals. toString also leaves out
 * resourceName.
 */
package scan.incident;

import app.assets.Asset;
import app.scan5.HeuristicType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import threat.model.ThreatRecord;

/**
 * An incident found by a scan, with its resource, heuristic and assessments.
 */
public final class Incident {

    public final long mIncidentId;
    public final String resourceName;
    public final Asset resource;
    public final HeuristicType scanHeuristic;
    public final List<ThreatRecord> assessments;
    public final Date createdAt;
    public final int heuristicSourceId;

    public Incident(long incidentId, String resourceName, Asset resource, HeuristicType scanHeuristic, int heuristicSourceId, Date createdAtParam, ArrayList<ThreatRecord> assessments) {
        this.mIncidentId = incidentId;
        this.resourceName = resourceName;
        this.resource = resource;
        this.scanHeuristic = scanHeuristic;
        // Copying the Date keeps later changes to the caller's object out of this incident. A null
        // date throws NullPointerException here.
        this.createdAt = new Date(createdAtParam.getTime());
        this.heuristicSourceId = heuristicSourceId;
        // Null becomes an empty immutable list, so assessments is never null and
        // getFirstAssessment needs no null check.
        if (assessments == null) {
            this.assessments = Collections.emptyList();
        } else {
            // unmodifiableList returns a view, so changes the caller later makes to the passed
            // ArrayList still show through here.
            this.assessments = Collections.unmodifiableList(assessments);
        }
    }


    /**
     * Helper method to extract the first assessment that was made.
     *
     * @return the first assessment or null if there are no assessments
     */
    public ThreatRecord getFirstAssessment() {
        return this.assessments.size() == 0 ? null : this.assessments.get(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Incident that = (Incident) o;
        // The != operator compares by identity, not through equals.
        if (scanHeuristic != that.scanHeuristic)
            return false;
        if (heuristicSourceId != that.heuristicSourceId)
            return false;
        if (mIncidentId != that.mIncidentId)
            return false;
        if (resourceName != null ? !resourceName.equals(that.resourceName) : that.resourceName != null)
            return false;
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null)
            return false;
        if (resource != null ? !resource.equals(that.resource) : that.resource != null)
            return false;
        if (assessments != null ? !assessments.equals(that.assessments) : that.assessments != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves. For example, id
        // 0x100000002 gives 0x100000003, which truncates to 3.
        int result = (int) (mIncidentId ^ (mIncidentId >>> 32));
        result = 31 * result + (resource != null ? resource.hashCode() : 0);
        result = 31 * result + (scanHeuristic != null ? scanHeuristic.hashCode() : 0);
        // An Integer's hashCode is the int value itself, so this adds heuristicSourceId directly.
        result = 31 * result + Integer.valueOf(heuristicSourceId).hashCode();
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (assessments != null ? assessments.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Incident{");
        sb.append("mIncidentId=").append(mIncidentId);
        sb.append(", mResource=").append(resource);
        sb.append(", mScanHeuristic=").append(scanHeuristic);
        sb.append(", mCreatedAt=").append(createdAt);
        sb.append(", mHeuristicSourceId=").append(heuristicSourceId);
        sb.append(", mAllAssessments=(");
        // Every assessment is followed by a comma, so two records print as "(a,b,)" and an empty
        // list prints as "()".
        for (ThreatRecord assessment : assessments) {
            sb.append(assessment);
            sb.append(",");
        }
        sb.append(")");
        sb.append("};");
        return sb.toString();
    }
}
