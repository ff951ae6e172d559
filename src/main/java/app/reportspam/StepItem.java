/*
 * Value object that wraps one string resource id. equals, hashCode and toString all depend on that
 * id and nothing else.
 */
package app.reportspam;

import app.animation.StringHelpers;

public final class StepItem {
    public final int stepResId;

    public StepItem(int text) {
        this.stepResId = text;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StepItem)) {
            return false;
        }
        StepItem other = (StepItem) object;
        return this.stepResId == other.stepResId;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so equal ids give equal hashes, which matches
        // equals.
        return Integer.hashCode(this.stepResId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StepItem(stepResId=");
        return StringHelpers.appendIntWithChar(sb, this.stepResId, ')');
    }
}
