/*
 * Holds one safe-browsing detection as an immutable value. URL, reporting reason, device response,
 * detection time and review flag are required; policy GUID, threat GUID and severity may be null.
 * The nested Builder keeps mutable fields: its setters reject null for the required ones, and
 * build() throws IllegalStateException naming each required field still unset. Builders usually
 * start from TalvoBexEventModel.newBuilder, which presets the time and review flag. equals and
 * hashCode use all eight fields.
 */
package safebrowsing4;


import app.animation.Messages;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

import java.util.Date;

public final class TalvoBexEvent extends TalvoBexEventModel {
    public final String detectionUrl;
    public final URLReportingReason urlReportingReason;
    public final URLDeviceResponse urlDeviceResponse;
    public final Date detectedAt;
    /**
     * Boxed Boolean, non-null whenever the event comes from build().
     */
    public final Boolean submittedForReview;
    public final String policyGuid;
    public final String threatGuid;
    public final String severity;

    /**
     * Stores the arguments as given, with no null checks and keeping the same Date reference;
     * build() is what enforces the required fields.
     */
    public TalvoBexEvent(String detectionUrl, URLReportingReason urlReportingReason, URLDeviceResponse urlDeviceResponse, Date detectedAt, Boolean submittedForReview, String policyGuid, String threatGuid, String severity) {
        this.detectionUrl = detectionUrl;
        this.urlReportingReason = urlReportingReason;
        this.urlDeviceResponse = urlDeviceResponse;
        this.detectedAt = detectedAt;
        this.submittedForReview = submittedForReview;
        this.policyGuid = policyGuid;
        this.threatGuid = threatGuid;
        this.severity = severity;
    }

    @Override // safebrowsing4.TalvoBexEventModel
    public final Date getDetectedAt() {
        return this.detectedAt;
    }

    @Override // safebrowsing4.TalvoBexEventModel
    public final String getDetectionUrl() {
        return this.detectionUrl;
    }

    @Override // safebrowsing4.TalvoBexEventModel
    public final String getPolicyGuid() {
        return this.policyGuid;
    }

    @Override // safebrowsing4.TalvoBexEventModel
    public final String getSeverity() {
        return this.severity;
    }

    @Override // safebrowsing4.TalvoBexEventModel
    public final Boolean getSubmittedForReview() {
        return this.submittedForReview;
    }

    @Override // safebrowsing4.TalvoBexEventModel
    public final String getThreatGuid() {
        return this.threatGuid;
    }

    @Override // safebrowsing4.TalvoBexEventModel
    public final URLDeviceResponse getUrlDeviceResponse() {
        return this.urlDeviceResponse;
    }

    @Override // safebrowsing4.TalvoBexEventModel
    public final URLReportingReason getUrlReportingReason() {
        return this.urlReportingReason;
    }

    @Override
    public final String toString() {
        // The label uses the parent class name; all eight fields are printed, with nulls shown as
        // "null".
        StringBuilder sb = new StringBuilder("TalvoBexEventModel{detectionUrl=");
        sb.append(this.detectionUrl);
        sb.append(", urlReportingReason=");
        sb.append(this.urlReportingReason);
        sb.append(", urlDeviceResponse=");
        sb.append(this.urlDeviceResponse);
        sb.append(", detectedAt=");
        sb.append(this.detectedAt);
        sb.append(", submittedForReview=");
        sb.append(this.submittedForReview);
        sb.append(", policyGuid=");
        sb.append(this.policyGuid);
        sb.append(", threatGuid=");
        sb.append(this.threatGuid);
        sb.append(", severity=");
        return sb.append(this.severity).append("}").toString();
    }

    public static final class Builder extends TalvoBexEventModel.Builder {
        public Date detectedAt;
        public String detectionUrl;
        public Boolean submittedForReview;
        public URLReportingReason urlReportingReason;
        public URLDeviceResponse urlDeviceResponse;
        /**
         * The three optional fields have no setters and are assigned directly; build() accepts
         * them as null.
         */
        public String policyGuid;
        public String threatGuid;
        public String severity;

        public final TalvoBexEvent build() {
            // The nested checks fall through to the error path as soon as any required field is
            // null.
            String detectionUrl = this.detectionUrl;
            if (detectionUrl != null) {
                URLReportingReason urlReportingReason = this.urlReportingReason;
                if (urlReportingReason != null) {
                    URLDeviceResponse urlDeviceResponse = this.urlDeviceResponse;
                    if (urlDeviceResponse != null) {
                        Date date = this.detectedAt;
                        if (date != null) {
                            Boolean submittedForReview = this.submittedForReview;
                            if (submittedForReview != null) {
                                return new TalvoBexEvent(detectionUrl, urlReportingReason, urlDeviceResponse, date, submittedForReview, this.policyGuid, this.threatGuid, this.severity);
                            }
                        }
                    }
                }
            }
            // Collects, in fixed order, a space-prefixed name for each required field still null.
            // For example, ' urlReportingReason urlDeviceResponse' when only those two are unset;
            // Messages.concat joins it to the exception text.
            StringBuilder missing = new StringBuilder();
            if (this.detectionUrl == null) {
                missing.append(" detectionUrl");
            }
            if (this.urlReportingReason == null) {
                missing.append(" urlReportingReason");
            }
            if (this.urlDeviceResponse == null) {
                missing.append(" urlDeviceResponse");
            }
            if (this.detectedAt == null) {
                missing.append(" detectedAt");
            }
            if (this.submittedForReview == null) {
                missing.append(" submittedForReview");
            }
            throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
        }

        /**
         * Each required setter returns the builder for chaining and throws NullPointerException on
         * null. A required field can therefore be null at build() only if it was never set.
         */
        public final Builder setDetectedAt(Date date) {
            if (date != null) {
                this.detectedAt = date;
                return this;
            }
            throw new NullPointerException("Null detectedAt");
        }

        public final Builder setDetectionUrl(String detectionUrl) {
            if (detectionUrl != null) {
                this.detectionUrl = detectionUrl;
                return this;
            }
            throw new NullPointerException("Null detectionUrl");
        }

        public final Builder setSubmittedForReview(Boolean submittedForReview) {
            if (submittedForReview != null) {
                this.submittedForReview = submittedForReview;
                return this;
            }
            throw new NullPointerException("Null submittedForReview");
        }

        public final Builder setUrlDeviceResponse(URLDeviceResponse urlDeviceResponse) {
            if (urlDeviceResponse != null) {
                this.urlDeviceResponse = urlDeviceResponse;
                return this;
            }
            throw new NullPointerException("Null urlDeviceResponse");
        }

        public final Builder setUrlReportingReason(URLReportingReason urlReportingReason) {
            if (urlReportingReason != null) {
                this.urlReportingReason = urlReportingReason;
                return this;
            }
            throw new NullPointerException("Null urlReportingReason");
        }
    }

    /**
     * Accepts any TalvoBexEventModel and reads the other side through its getters. The
     * optional fields are compared null-safely first.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TalvoBexEventModel)) {
            return false;
        }
        TalvoBexEventModel talvoBexEventModel = (TalvoBexEventModel) obj;
        String thisPolicyGuid = this.policyGuid;
        if (thisPolicyGuid == null) {
            if (talvoBexEventModel.getPolicyGuid() != null) {
                return false;
            }
        } else if (!thisPolicyGuid.equals(talvoBexEventModel.getPolicyGuid())) {
            return false;
        }
        String thisThreatGuid = this.threatGuid;
        if (thisThreatGuid == null) {
            if (talvoBexEventModel.getThreatGuid() != null) {
                return false;
            }
        } else if (!thisThreatGuid.equals(talvoBexEventModel.getThreatGuid())) {
            return false;
        }
        String thisSeverity = this.severity;
        if (thisSeverity == null) {
            if (talvoBexEventModel.getSeverity() != null) {
                return false;
            }
        } else if (!thisSeverity.equals(talvoBexEventModel.getSeverity())) {
            return false;
        }
        // The required fields are dereferenced directly because build() guarantees them non-null;
        // the other object's values are read through its getters.
        if (this.detectionUrl.equals(talvoBexEventModel.getDetectionUrl()) && this.urlReportingReason.equals(talvoBexEventModel.getUrlReportingReason()) && this.urlDeviceResponse.equals(talvoBexEventModel.getUrlDeviceResponse()) && this.detectedAt.equals(talvoBexEventModel.getDetectedAt()) && this.submittedForReview.equals(talvoBexEventModel.getSubmittedForReview())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-xor hash over the required fields, in the same order equals checks them, seeded
        // by xor with 1000003. Each optional field adds 0 when null, so events that compare equal
        // hash equally.
        int hashCode = (((((((((this.detectionUrl.hashCode() ^ 1000003) * 1000003) ^ this.urlReportingReason.hashCode()) * 1000003) ^ this.urlDeviceResponse.hashCode()) * 1000003) ^ this.detectedAt.hashCode()) * 1000003) ^ this.submittedForReview.hashCode()) * 1000003;
        String thisPolicyGuid = this.policyGuid;
        int severityHash = 0;
        int policyHash;
        if (thisPolicyGuid == null) {
            policyHash = 0;
        } else {
            policyHash = thisPolicyGuid.hashCode();
        }
        int withPolicy = (hashCode ^ policyHash) * 1000003;
        String thisThreatGuid = this.threatGuid;
        int withThreat = (withPolicy ^ (thisThreatGuid == null ? 0 : thisThreatGuid.hashCode())) * 1000003;
        String thisSeverity = this.severity;
        if (thisSeverity != null) {
            severityHash = thisSeverity.hashCode();
        }
        return withThreat ^ severityHash;
    }
}
