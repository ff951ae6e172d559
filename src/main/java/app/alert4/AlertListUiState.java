/*
 * Immutable holder of the alert list's threat count; equality and hashing depend only on that
 * count, and the no-argument constructor starts it at zero.
 */
package app.alert4;

import app.animation.StringHelpers;

public final class AlertListUiState {
    public final int threatCount;

    public AlertListUiState() {
        this(0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AlertListUiState) && this.threatCount == ((AlertListUiState) obj).threatCount;
    }

    public int hashCode() {
        return Integer.hashCode(this.threatCount);
    }

    public String toString() {
        return StringHelpers.appendIntWithChar(new StringBuilder("AlertListScreenUiState(threatCount="), this.threatCount, ')');
    }

    public AlertListUiState(int threatCount) {
        this.threatCount = threatCount;
    }
}
