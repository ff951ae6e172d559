/*
 * Immutable pair of interaction counts, non-interactive and user-initiated, exposed through the
 * EngagementCounts getters.
 */
package app.engagement;

import app.animation.MiscUtils;

public final class IxleLixData extends EngagementCounts {
    public final int nonInteractiveCount;
    public final int userInitiatedCount;

    public IxleLixData(int nonInteractiveCount, int userInitiatedCount) {
        this.nonInteractiveCount = nonInteractiveCount;
        this.userInitiatedCount = userInitiatedCount;
    }

    @Override
    public int getNonInteractiveCount() {
        return this.nonInteractiveCount;
    }

    @Override
    public int getUserInitiatedCount() {
        return this.userInitiatedCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EngagementCounts)) {
            return false;
        }
        EngagementCounts engagementCounts = (EngagementCounts) obj;
        return this.nonInteractiveCount == engagementCounts.getNonInteractiveCount() &&
                this.userInitiatedCount == engagementCounts.getUserInitiatedCount();
    }

    @Override
    public int hashCode() {
        // Mixes the two counts with the multiplier 1000003 and XOR in int arithmetic, so large
        // products wrap; equal counts always give equal hashes.
        return (1000003 * (1000003 ^
                this.nonInteractiveCount)) ^ this.userInitiatedCount;
    }

    @Override
    public String toString() {
        // The builder holds the label and the first count; the second count and the closing brace
        // go to appendIntAndString with it.
        return MiscUtils.appendIntAndString(new StringBuilder("IxleLixData{nonInteractiveCount=")
                .append(this.nonInteractiveCount).append(", userInitiatedCount="), this.userInitiatedCount, "}");
    }
}
