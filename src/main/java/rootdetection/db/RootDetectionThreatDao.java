/*
 * Declares the queries on the RootDetectionThreat table. The raw ArrayList results hold
 * RootDetectionThreat rows for getByAssessment and getByType, and AnomalousFirmwareClassification
 * values for getDistinctClassifications.
 */
package rootdetection.db;

import app.ralvalio.RootDetectionStatus.RootCategory;
import threat.model.ResponseKind;

import java.util.ArrayList;

public interface RootDetectionThreatDao {
    long insert(RootDetectionThreat rootDetectionThreat);

    void delete(RootDetectionThreat rootDetectionThreat);

    ArrayList getByAssessment(long assessmentId);

    ArrayList getByType(RootCategory rootDetectionCategory);

    RootDetectionThreat getByAssessmentAndType(long assessmentId, RootCategory rootDetectionCategory);

    int count();

    int countExcludingResponse(ResponseKind excludeResponse);

    ArrayList getDistinctClassifications(ResponseKind excludeResponse);
}
