/*
 * Declares the read-only view of a detection event that TalvoBexEvent implements, plus the factory
 * that starts its builder with default values.
 */
package safebrowsing4;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

import java.util.Date;

public abstract class TalvoBexEventModel {

    /**
     * Empty base type that TalvoBexEvent.Builder extends; it declares nothing.
     */
    public abstract static class Builder {
    }

    // New events default to not submitted for review and detected now
    public static TalvoBexEvent.Builder newBuilder() {
        TalvoBexEvent.Builder builder = new TalvoBexEvent.Builder();
        builder.setSubmittedForReview(Boolean.FALSE);
        // new Date() records when the builder is created, not when build() runs. Code that
        // rebuilds stored rows overwrites both defaults.
        builder.setDetectedAt(new Date());
        return builder;
    }

    public abstract Date getDetectedAt();

    public abstract String getDetectionUrl();

    public abstract String getPolicyGuid();

    public abstract String getSeverity();

    public abstract Boolean getSubmittedForReview();

    public abstract String getThreatGuid();

    public abstract URLDeviceResponse getUrlDeviceResponse();

    public abstract URLReportingReason getUrlReportingReason();
}
