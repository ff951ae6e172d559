/*
 * A queued scan item's identity is its identifier alone. equals requires the same concrete class
 * and equal identifiers, and two null identifiers count as equal. hashCode and toString are
 * derived from the identifier as well. All three methods are final, so subclasses cannot change
 * this identity. ScanQueue.add relies on it to find and replace a repeated target.
 */
package scan.incident;

import java.io.Serializable;

/**
 * Base for items queued for scanning, identified by a string.
 */
public abstract class ScanTarget implements Serializable {

    public String identifier;

    public ScanTarget(String identifier, String manifestPackage) {
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes means a FileTarget and a PackageTarget with the same identifier are
        // not equal.
        if (getClass() != obj.getClass())
            return false;
        ScanTarget other = (ScanTarget) obj;
        if (identifier == null) {
            if (other.identifier != null)
                return false;
        } else if (!identifier.equals(other.identifier))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null identifier gives 31; otherwise the result is 31 + identifier.hashCode().
        result = prime * result + ((identifier == null) ? 0 : identifier.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Returns null when the identifier is null.
        return identifier;
    }

}
