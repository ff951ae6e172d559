/*
 * Value holder pairing a count of completed setup steps with a total step count, with equality,
 * hashing and text all built from both ints.
 */
package app.dashboard.segment;

import app.animation.StringHelpers;

public final class CircleStatus {
    public final int stepsCompleted;
    public final int totalSetupSteps;

    /**
     * Neither value is checked, and nothing ties them together, so stepsCompleted can exceed
     * totalSetupSteps.
     */
    public CircleStatus(int i, int i2) {
        this.stepsCompleted = i;
        this.totalSetupSteps = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CircleStatus)) {
            return false;
        }
        CircleStatus circleStatus = (CircleStatus) obj;
        return this.stepsCompleted == circleStatus.stepsCompleted && this.totalSetupSteps == circleStatus.totalSetupSteps;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so (2, 5) hashes to 2*31+5 = 67.
        return (Integer.hashCode(this.stepsCompleted) * 31) + Integer.hashCode(this.totalSetupSteps);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("CircleStatus(stepsCompleted=");
        sb2.append(this.stepsCompleted);
        sb2.append(", totalSetupSteps=");
        // The total and the closing character are added by StringHelpers.appendIntWithChar, and
        // its result is returned as the text.
        return StringHelpers.appendIntWithChar(sb2, this.totalSetupSteps, ')');
    }
}
