/*
 * Immutable UI state for the threat-ignore sheet that holds a title and a description resource id;
 * equality, hashing and toString all use both ids, so two states with the same ids are
 * interchangeable.
 */
package app.devicescan2;

import app.animation.StringHelpers;

public final class ThreatIgnoreBottomSheetUIState {
    public final int descriptionRes;
    public final int titleRes;

    public ThreatIgnoreBottomSheetUIState(int titleRes, int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    /**
     * The no-argument form uses 0 for both ids.
     */
    public ThreatIgnoreBottomSheetUIState() {
        this(0, 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ThreatIgnoreBottomSheetUIState)) {
            return false;
        }
        ThreatIgnoreBottomSheetUIState other = (ThreatIgnoreBottomSheetUIState) o;
        if (this.titleRes != other.titleRes) {
            return false;
        }
        return this.descriptionRes == other.descriptionRes;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the title id plus the description id: title 2 and description 3
        // give 65.
        int result = Integer.hashCode(this.titleRes) * 31;
        return Integer.hashCode(this.descriptionRes) + result;
    }

    @Override
    public final String toString() {
        return StringHelpers.appendAndClose(
                new StringBuilder("ThreatIgnoreBottomSheetUIState(title=").append(this.titleRes).append(", description="),
                this.descriptionRes, ')');
    }
}
