/*
 * Holds one root detection status in public final fields. A builder creates it, checks every
 * required property and names each missing one in its exception. equals accepts any
 * RootDetectionStatus and compares through its getters, so instances match by content across
 * implementations, and hashCode mixes the same nine properties. toString lists every property in
 * declaration order.
 */
package app.ralvalio;

import app.animation.Messages;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;

import java.util.List;

public final class RootDetectionStatusValue extends RootDetectionStatus {
    public final RootDetectionStatus.RootCategory category;
    public final List<String> results;
    public final Long assessmentId;
    public final String guid;
    public final long detectedAt;
    public final long resolvedAt;
    public final boolean secure;
    public final List<AnomalousFirmwareClassification> firmwareClassification;
    public final boolean aggregateSecure;

    /**
     * Mutable builder with public fields. Primitive fields are tracked through initFlags because
     * their defaults cannot show whether they were set, while object fields count as set when
     * non-null.
     */
    public static final class RootDetectionStatusBuilder extends RootDetectionStatusBuilderBase {
        // Bits: 1 detectedAt, 2 resolvedAt, 4 secure, 8 aggregateSecure.
        public byte initFlags;
        public RootDetectionStatus.RootCategory category;
        public List<String> results;
        public Long assessmentId;
        public String guid;
        public long detectedAt;
        public long resolvedAt;
        public boolean secure;
        public List<AnomalousFirmwareClassification> firmwareClassification;
        public boolean aggregateSecure;

        /**
         * Worked example: a builder from newBuilder with category and secure set, but not
         * aggregateSecure, has initFlags 7 rather than 15. build then throws with the missing list
         * " aggregateSecure".
         */
        public RootDetectionStatusValue build() {
            // assessmentId and guid may stay null; every other property is required.
            if (initFlags != 15 ||
                    category == null ||
                    results == null ||
                    firmwareClassification == null) {
                // Each missing name is appended with a leading space, in the order category,
                // results, detectedAt, resolvedAt, secure, firmwareClassification,
                // aggregateSecure.
                final StringBuilder missing = new StringBuilder();
                if (category == null) {
                    missing.append(" category");
                }
                if (results == null) {
                    missing.append(" results");
                }
                if ((initFlags & 1 << 0) == 0) missing.append(" detectedAt");
                if ((initFlags & 1 << 1) == 0) missing.append(" resolvedAt");
                if ((initFlags & 1 << 2) == 0) missing.append(" secure");
                if (firmwareClassification == null) {
                    missing.append(" firmwareClassification");
                }
                if ((initFlags & 1 << 3) == 0) missing.append(" aggregateSecure");
                throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
            }
            return new RootDetectionStatusValue(
                    category,
                    results,
                    assessmentId,
                    guid,
                    detectedAt,
                    resolvedAt,
                    secure,
                    firmwareClassification,
                    aggregateSecure);
        }
    }

    /**
     * Stores its arguments without null checks; only build enforces required properties. Direct
     * callers must pass a non-null category, results and firmware list, since equals and hashCode
     * dereference them.
     */
    public RootDetectionStatusValue(
            final RootDetectionStatus.RootCategory category,
            final List<String> results,
            final Long assessmentId,
            final String guid,
            final long detectedAt,
            final long resolvedAt,
            final boolean secure,
            final List<AnomalousFirmwareClassification> firmwareClassification,
            final boolean aggregateSecure) {
        this.category = category;
        this.results = results;
        this.assessmentId = assessmentId;
        this.guid = guid;
        this.detectedAt = detectedAt;
        this.resolvedAt = resolvedAt;
        this.secure = secure;
        this.firmwareClassification = firmwareClassification;
        this.aggregateSecure = aggregateSecure;
    }

    @Override
    public boolean isAggregateSecure() {
        return aggregateSecure;
    }

    @Override
    public Long getAssessmentId() {
        return assessmentId;
    }

    @Override
    public RootDetectionStatus.RootCategory getCategory() {
        return category;
    }

    @Override
    public long getDetectedAt() {
        return detectedAt;
    }

    @Override
    public boolean isSecure() {
        return secure;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RootDetectionStatus)) {
            return false;
        }
        final RootDetectionStatus that = (RootDetectionStatus) o;
        return this.category.equals(that.getCategory())
                && this.results.equals(that.getResults())
                && (this.assessmentId == null
                        ? that.getAssessmentId() == null
                        : this.assessmentId.equals(that.getAssessmentId()))
                && (this.guid == null
                        ? that.getGuid() == null
                        : this.guid.equals(that.getGuid()))
                && this.detectedAt == that.getDetectedAt()
                && this.resolvedAt == that.getResolvedAt()
                && this.secure == that.isSecure()
                && this.firmwareClassification.equals(that.getFirmwareClassification())
                && this.aggregateSecure == that.isAggregateSecure();
    }

    @Override
    public List<AnomalousFirmwareClassification> getFirmwareClassification() {
        return firmwareClassification;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public long getResolvedAt() {
        return resolvedAt;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.category.hashCode();
        h *= 1000003;
        h ^= this.results.hashCode();
        h *= 1000003;
        h ^= (this.assessmentId == null) ? 0 : this.assessmentId.hashCode();
        h *= 1000003;
        h ^= (this.guid == null) ? 0 : this.guid.hashCode();
        h *= 1000003;
        h ^= (int) (this.detectedAt ^ (this.detectedAt >>> 32));
        h *= 1000003;
        h ^= (int) (this.resolvedAt ^ (this.resolvedAt >>> 32));
        h *= 1000003;
        h ^= this.secure ? 1231 : 1237;
        h *= 1000003;
        h ^= this.firmwareClassification.hashCode();
        h *= 1000003;
        h ^= this.aggregateSecure ? 1231 : 1237;
        return h;
    }

    @Override
    public List<String> getResults() {
        return results;
    }

    @Override
    public String toString() {
        // The output is labelled RootDetectionStatus, not with the concrete class name.
        return new StringBuilder("RootDetectionStatus{category=")
                        .append(category)
                        .append(", results=")
                        .append(results)
                        .append(", assessmentId=")
                        .append(assessmentId)
                        .append(", guid=")
                        .append(guid)
                        .append(", detectedAt=")
                        .append(detectedAt)
                        .append(", resolvedAt=")
                        .append(resolvedAt)
                        .append(", secure=")
                        .append(secure)
                        .append(", firmwareClassification=")
                        .append(firmwareClassification)
                        .append(", aggregateSecure=")
                        .append(aggregateSecure)
                        .append("}")
                        .toString();
    }
}
