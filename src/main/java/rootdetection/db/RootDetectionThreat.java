/*
 * Holds one RootDetectionThreat row as public mutable fields. The DAO's readers fill it field by
 * field, and the insert adapter writes it out; toString renders every field for the store's log
 * lines.
 */
package rootdetection.db;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import app.ralvalio.RootDetectionStatus.RootCategory;
import threat.model.ResponseKind;

public final class RootDetectionThreat {
    /**
     * Left at 0 for a row not yet saved; the insert statement binds 0 as NULL through nullif.
     */
    public long id;
    public long assessmentId;
    public String eventGuid;
    /**
     * Stored as its toString text and read back with RootCategory.valueOf, so the two must
     * round-trip.
     */
    public RootCategory rootDetectionType;
    public long createdAt;
    public ResponseKind responseKind;
    public AnomalousFirmwareClassification firmwareClassification;
    public AnomalousFirmwareEvent.Context firmwareContext;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(1024);
        sb.append("RootDetectionThreat{").append(" mId=").append(id).append(", mAssessmentId=").append(assessmentId).append(", mEventGuid=").append(eventGuid).append(", mRootDetectionCategory=").append(rootDetectionType).append(", mCreatedAt=").append(createdAt).append(", mResponseKind=").append(responseKind).append(", mAnomalousFirmwareClassification=").append(firmwareClassification).append(", mAnomalousFirmwareContext=").append(firmwareContext).append("}");
        return sb.toString();
    }
}
