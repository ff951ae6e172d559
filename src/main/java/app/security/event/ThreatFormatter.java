package app.security.event;

import com.peltara.appssecurity.security.AppSecurityResult;
import threat.model.ThreatRecord;
import threat.model.ThreatType;

/**
 * Formats threat objects into user-friendly strings.
 */
public interface ThreatFormatter {

    /**
     * Returns a descriptive string for a given threat record.
     */
    String describeResult(ThreatRecord info);

    /**
     * Returns a descriptive string for a given threat resource.
     */
    String describeResource(AppSecurityResult resource);


    /**
     * Returns a descriptive string for a given threat type.
     */
    String describeThreat(ThreatType threatType);

    /**
     * Returns a numeric representation for a given threat type.
     */
    int getThreatLevel(ThreatType threatType);
}
