/*
 * A mutable pair of type and id that compares, hashes and prints by both fields; the public fields
 * start unset, so either may be null.
 */
package assetinfo;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * What an assertion is about: the kind of asset and its id.
 */
public final class AssetInfo {
    public String type;
    public String id;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AssetInfo)) {
            return false;
        }
        AssetInfo rhs = (AssetInfo) o;
        return new EqualsBuilder().append(type, rhs.type).append(id, rhs.id).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(type).append(id).toHashCode();
    }

    @Override
    public String toString() {
        // A null field prints as "null"; for example, type "app" with a null id gives "app:null".
        return type + ":" + id;
    }
}
