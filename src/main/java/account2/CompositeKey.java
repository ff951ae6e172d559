/*
 * Value key made of a namespace, a key string and a suffix, which the only constructor sets to
 * null. equals and hashCode treat all three null-safely and agree with each other.
 */
package account2;

import org.apache.commons.lang3.StringUtils;

public final class CompositeKey {
    public final String namespace;
    public final String key;
    public final String suffix;

    public CompositeKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
        this.suffix = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof CompositeKey)) return false;
        CompositeKey rhs = (CompositeKey) obj;
        return StringUtils.equals(namespace, rhs.namespace) &&
                StringUtils.equals(key, rhs.key) &&
                StringUtils.equals(suffix, rhs.suffix);
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Hash with a multiplier of 31, where null counts as 0: namespace "a" and key null give 31
        // + 97 = 128, then 3968, then 123008.
        result = 31 * result + (namespace == null ? 0 : namespace.hashCode());
        result = 31 * result + (key == null ? 0 : key.hashCode());
        result = 31 * result + (suffix == null ? 0 : suffix.hashCode());
        return result;
    }
}
