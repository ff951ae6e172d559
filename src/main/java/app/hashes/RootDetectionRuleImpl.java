/*
 * Immutable rule value holding a detection type, an enabled flag and an assessment id, with value
 * equality and hashing.
 */
package app.hashes;

import app.animation.TypographyHelpers;

public final class RootDetectionRuleImpl extends RootDetectionRule {
    public final DetectionType detectionType;
    public final boolean enabled;
    public final long assessmentId;

    public RootDetectionRuleImpl(DetectionType detectionType, boolean enabled, long assessmentId) {
        this.detectionType = detectionType;
        this.enabled = enabled;
        this.assessmentId = assessmentId;
    }

    @Override
    public final long getAssessmentId() {
        return assessmentId;
    }

    @Override
    public final DetectionType getDetectionType() {
        return detectionType;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any RootDetectionRule with the same three values is equal to this one, not only
        // instances of this class.
        if (o instanceof RootDetectionRule) {
            RootDetectionRule that = (RootDetectionRule) o;
            return detectionType.equals(that.getDetectionType()) && enabled == that.isEnabled()
                    && assessmentId == that.getAssessmentId();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed with the multiplier 1000003. The boolean contributes 1231 for true
        // or 1237 for false, and the long id is folded to 32 bits by XOR of its high and low
        // halves; for example, id 5 contributes 5.
        int hash = ((detectionType.hashCode() ^ 1000003) * 1000003 ^ (enabled ? 1231 : 1237)) * 1000003;
        return (int) (assessmentId >>> 32 ^ assessmentId) ^ hash;
    }

    @Override
    public final String toString() {
        // Produces RootDetectionRule{detectionType=..., enabled=..., assessmentId=...}.
        return TypographyHelpers.appendAndBuild(new StringBuilder("RootDetectionRule{detectionType=").append(detectionType)
                .append(", enabled=").append(enabled).append(", assessmentId="), assessmentId, "}");
    }
}
