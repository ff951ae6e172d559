/*
 * Keeps a registry of categories keyed by label, seeded in the static block with Security (1) and
 * Privacy (2). getOrCreate returns the entry registered for a label and creates one with the given
 * code only when the label is new. fromCode searches by code and, on a miss, registers an
 * "Unknown" label. Equality and hashing use only the code, while the registry is keyed by label.
 */
package threat.model;

import java.util.HashMap;
import java.util.Iterator;

public final class ThreatCategory {
    public static final ThreatCategory SECURITY;
    public static final ThreatCategory PRIVACY;
    public static final HashMap<String, ThreatCategory> BY_NAME;
    public final String label;
    public final int code;

    public ThreatCategory(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public static synchronized ThreatCategory getOrCreate(int code, String label) {
        ThreatCategory category;
        // An existing label wins even when its code differs, so getOrCreate(5, "Security") returns
        // the code-1 entry.
        if (BY_NAME.containsKey(label)) {
            category = BY_NAME.get(label);
        } else {
            category = new ThreatCategory(label, code);
            BY_NAME.put(label, category);
        }

        return category;
    }

    public static synchronized ThreatCategory fromCode(int code) {
        Iterator iterator = BY_NAME.values().iterator();

        ThreatCategory category;
        do {
            if (!iterator.hasNext()) {
                // The first miss registers "Unknown" with that code; later misses return the same
                // entry, still holding its first code.
                return getOrCreate(code, "Unknown");
            }

            category = (ThreatCategory) iterator.next();
        } while (category.code != code);

        return category;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other != null && other.getClass() == ThreatCategory.class) {
            int otherCode = ((ThreatCategory) other).code;
            return this.code == otherCode;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return this.code;
    }

    public final String toString() {
        return this.label;
    }

    static {
        BY_NAME = new HashMap<String, ThreatCategory>();
        SECURITY = getOrCreate(1, "Security");
        PRIVACY = getOrCreate(2, "Privacy");
    }
}
