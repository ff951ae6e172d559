/*
 * Immutable report of one update attempt's outcome, compared, hashed and printed by its result
 * alone.
 */
package app.ota;

public final class OtaEvent {
    public final OtaResult result;

    public enum OtaResult {
        SUCCESS,
        UP_TO_DATE,
        SCHEDULED,
        FAILED_WILL_RETRY,
        FAILED
    }

    public OtaEvent(OtaResult otaResult) {
        this.result = otaResult;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Uses a getClass match rather than instanceof, so equality requires the exact same class.
        // A null result makes hashCode throw NullPointerException.
        if (obj == null || OtaEvent.class != obj.getClass() || this.result != ((OtaEvent) obj).result) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "OtaEvent {result=" + this.result + "}";
    }
}
