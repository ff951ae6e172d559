/*
 * Registry of threat types keyed by name, in which codes group into families by thousands. A
 * multiple of 1000 is a base type, and any other code inherits the base name of the type
 * registered at its rounded-down code. The static block seeds four base types, with Riskware at 0
 * first so later lookups can fall back to it. The static methods share REGISTRY under the class
 * lock. Equality and hashing use base name and name, not code.
 */
package threat.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class ThreatType {
    public static final ThreatType RISKWARE;
    public static final ThreatType MALWARE;
    public static final ThreatType VULNERABILITY;
    public static final HashMap<String, ThreatType> REGISTRY;
    public static final ThreatType SPYWARE;
    public final int code;
    public final String baseName;
    public final String name;

    public ThreatType(String name, int code, String baseName) {
        this.name = name;
        this.code = code;
        this.baseName = baseName;
    }

    public static synchronized ThreatType getOrCreate(int code, String name) {
        // An existing name is returned unchanged even when the requested code differs.
        if (REGISTRY.containsKey(name)) {
            return REGISTRY.get(name);
        } else {
            // the base type has the code rounded down to a multiple of 1000
            int remainder = code % 1000;
            String baseName;
            // True only when the remainder is 0. For 2005, remainder 5 gives parent code 2000, so
            // Spyware's base name is used. Java remainders keep the sign, so -5 gives parent code
            // 0, which is Riskware.
            if (code - remainder == code) {
                baseName = name;
            } else {
                ThreatType parent = findByCode(code - remainder);
                if (parent != null) {
                    baseName = parent.baseName;
                } else {
                    // With no registered parent, for example code 4001, the new type joins the
                    // Riskware family.
                    baseName = RISKWARE.name;
                }
            }

            // A type already registered under this code is removed before the new one is added, so
            // the code stays tied to a single name.
            ThreatType prev = findByCode(code);
            if (prev != null) {
                REGISTRY.remove(prev.name);
            }

            ThreatType created = new ThreatType(name, code, baseName);
            REGISTRY.put(name, created);
            return created;
        }
    }

    /**
     * Linear scan that returns the first match in HashMap iteration order, or null when no type
     * has the code.
     */
    public static synchronized ThreatType findByCode(int code) {
        Iterator iterator = REGISTRY.entrySet().iterator();

        Map.Entry entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            entry = (Map.Entry) iterator.next();
        } while (((ThreatType) entry.getValue()).code != code);

        return ((ThreatType) entry.getValue());
    }

    public static synchronized HashSet<ThreatType> getBaseTypes() {
        HashSet<ThreatType> baseTypes = new HashSet<ThreatType>();

        ThreatType type;
        for (Iterator iterator = REGISTRY.values().iterator(); iterator.hasNext(); ) {
            type = (ThreatType) iterator.next();
            if (type.name != null && type.name.equals(type.baseName)) {
                baseTypes.add(type);
            }
        }

        return baseTypes;
    }

    public final ThreatType getBase() {
        String baseName = this.baseName;
        ThreatType base;
        synchronized (ThreatType.class) {
            base = REGISTRY.get(baseName);
        }
        // The base is looked up by name at call time, so a base that was removed when another type
        // took its code falls back to RISKWARE.
        return base != null ? base : RISKWARE;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (ThreatType.class != other.getClass()) {
            return false;
        } else {
            ThreatType type = (ThreatType) other;
            if (this.baseName == null) {
                if (type.baseName != null) {
                    return false;
                }
            } else if (!this.baseName.equals(type.baseName)) {
                return false;
            }

            if (this.name == null) {
                if (type.name != null) {
                    return false;
                }
            } else if (!this.name.equals(type.name)) {
                return false;
            }

            return true;
        }
    }

    public final int hashCode() {
        int nameHash = 0;
        String name;
        int result;
        if (this.baseName == null) {
            result = 0;
        } else {
            result = this.baseName.hashCode();
        }

        // Computes 31 * (31 + baseName hash) + name hash, counting a null string as 0.
        result = (result + 31) * 31;
        name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }

        return result + nameHash;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.name);
        builder.append(":");
        builder.append(this.code);
        builder.append("(");
        builder.append(this.baseName);
        builder.append(")");
        return builder.toString();
    }

    static {
        REGISTRY = new HashMap<String, ThreatType>();
        // Riskware is seeded first because getOrCreate reads RISKWARE for codes that have no
        // registered parent.
        RISKWARE = getOrCreate(0, "Riskware");
        MALWARE = getOrCreate(1000, "Malware");
        SPYWARE = getOrCreate(2000, "Spyware");
        VULNERABILITY = getOrCreate(3000, "Vulnerability");
    }
}
