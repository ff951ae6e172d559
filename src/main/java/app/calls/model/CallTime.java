/*
 * Holds a call's start time and its duration in seconds as an immutable value, with equality and
 * hashing based on both fields.
 */
package app.calls.model;

import app.animation.StringHelpers;

/*
 * Simple struct for call time model information
 * Start time and duration of call
 */
public final class CallTime {
    public final long timeOfCall;
    public final int durationInSeconds;

    public CallTime(long timeOfCall, int durationInSeconds) {
        this.timeOfCall = timeOfCall;
        this.durationInSeconds = durationInSeconds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CallTime)) {
            return false;
        } else {
            CallTime otherCallTime = (CallTime) other;
            // Compares the start time first and checks the duration only when the times match.
            if (this.timeOfCall != otherCallTime.timeOfCall) {
                return false;
            } else {
                return this.durationInSeconds == otherCallTime.durationInSeconds;
            }
        }
    }

    @Override
    public int hashCode() {
        int timeHash = Long.hashCode(this.timeOfCall);
        // Combines the two field hashes with the multiplier 31, so two objects that are equal by
        // both fields always get the same hash.
        return timeHash * 31 + Integer.hashCode(this.durationInSeconds);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CallTime(timeOfCall=").append(this.timeOfCall).append(", durationInSeconds=");
        return StringHelpers.appendIntWithChar(sb, durationInSeconds, ')');
    }
}
