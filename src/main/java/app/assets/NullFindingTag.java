package app.assets;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A tag whose parent and child are both null.
 */
public final class NullFindingTag implements FindingTag {

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (other == null) {
            return false;
        }

        if (other instanceof NullFindingTag) {
            NullFindingTag compare = (NullFindingTag) other;
            // toString always yields "null:null", so any two instances compare equal.
            return (this.toString().equals(compare.toString()));
        }

        return false;
    }

    /**
     * @return The hash code for the class using HashCodeBuilder from Apache
     */
    @Override
    public int hashCode() {
        // Every instance gets the same hash, which is consistent with all instances being equal.
        return new HashCodeBuilder(401, 599)
                .append((Object) null)
                .append((Object) null)
                .hashCode();
    }

    public String toString() {
        // String.format renders null arguments as "null", giving "null:null".
        return String.format("%s:%s", null, null);
    }

}
