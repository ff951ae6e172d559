/*
 * Base for items identified by a numeric id; equality and hashing use only id, so instances of any
 * subclasses with equal ids compare equal.
 */
package threat.model;

public abstract class ThreatItem {
    public long id;

    public ThreatItem() {
    }

    public final boolean equals(Object other) {
        if (!(other instanceof ThreatItem)) {
            return false;
        } else {
            return ((ThreatItem) other).id == this.id;
        }
    }

    public final int hashCode() {
        long value = this.id;
        return 31 + (int) (value ^ value >>> 32);
    }
}
