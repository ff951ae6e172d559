/*
 * Attribute backed by one stored name. It is equal by name to any Attribute, and its hash is the
 * name's hash XORed with a constant.
 */
package attributes;

public final class StringAttribute
        extends Attribute {
    public final String name;

    public StringAttribute(String attributeName) {
        this.name = attributeName;
    }
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is name-based, so two separately constructed attributes with the same name are
        // equal.
        return obj == this || obj instanceof Attribute && this.name.equals(((Attribute)obj).getName());
    }

    @Override
    public int hashCode() {
        // Equal names give equal hashes, so two equal StringAttributes always share a hash.
        return this.name.hashCode() ^ 0xF4243;
    }

    @Override
    public String toString() {
        return "Attribute{name=" + this.name + "}";
    }
}
