/*
 * Mutable threat record on top of the id-based base class, so equality ignores every field here
 * except id. Its fields are public and set directly, and toString joins them with spaces, printing
 * "null" for unset references. Severity is a value type compared by level, with named constants
 * NONE (0) and HIGH (1).
 */
package threat.model;

import java.util.Optional;

public final class ThreatRecord extends ThreatItem {
    public String name;
    public String path;
    public String hash;
    public String signature;
    public long timestamp;
    public Severity severity;
    public ThreatCategory category;
    public ThreatType threatType;
    public ResponseKind source;

    public ThreatRecord() {
        // New records start at id 0, so records whose id has not been set all compare equal.
        this.id = 0L;
        Optional.empty();
        Optional.empty();
        Optional.empty();
        Optional.empty();
    }

    public String toString() {
        return this.category + " " + this.name + " " + this.severity + " " + this.source + " " + this.threatType + " " + this.path + " " + this.hash + " " + this.signature + " " + this.timestamp;
    }

    public static final class Severity {
        public static final ThreatRecord.Severity NONE = new ThreatRecord.Severity(0);
        public static final ThreatRecord.Severity HIGH = new ThreatRecord.Severity(1);
        public final int level;

        public Severity(int level) {
            this.level = level;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                if (other != null && ThreatRecord.Severity.class == other.getClass()) {
                    int otherLevel = ((ThreatRecord.Severity) other).level;
                    return this.level == otherLevel;
                }

                return false;
            }
        }

        public final int hashCode() {
            return this.level;
        }

        public final String toString() {
            int value = this.level;
            // The text form uses level thresholds rather than the constants: 0 or below prints
            // NONE, 1 to 5 prints MODERATE, and 6 or more prints HIGH. The HIGH constant, at level
            // 1, therefore prints "MODERATE (1)".
            if (value >= 6) {
                return String.format("HIGH (%d)", value);
            } else {
                return value >= 1 ? String.format("MODERATE (%d)", value) : String.format("NONE (%d)", value);
            }
        }
    }
}
