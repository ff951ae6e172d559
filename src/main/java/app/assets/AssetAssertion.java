package app.assets;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import assetinfo.AssetInfo;

/**
 * A finding that states something about an asset.
 */
public class AssetAssertion implements Finding  {

    /**
     * Information about the asset; may be null.
     */
    public AssetInfo assetInfo;

    /**
     * String name for an attribute
     */
    public String name;

    /**
     * What the assertion was made from (for a duplicate entry, the entry's metadata); may be null.
     */
    public FindingTag tag;

    /**
     * Construct a new asset attribute
     * @param name name of the attribute
     */
    public AssetAssertion(String name) {
        // Runs the no-arg constructor first, then sets the name; assetInfo stays null.
        this();
        this.name = name;
    }

    public AssetAssertion() {
        super();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AssetAssertion: ");
        // A null assetInfo prints "null" in place of its type and id.
        sb.append(assetInfo == null ? null : assetInfo.type);
        sb.append(" [");
        sb.append(assetInfo == null ? null : assetInfo.id);
        sb.append(": ");
        sb.append(name);
        sb.append("]");
        if (assetInfo != null) {
            sb.append(" ");
            sb.append(assetInfo.toString());
        }
        return sb.toString();
    }

    @Override
    public final boolean equals(Object o) {
        // Equal when name and assetInfo are both equal; null fields compare equal to null.
        if (o instanceof AssetAssertion) {
            if (o == this) {
                return true;
            }
            AssetAssertion rhs = (AssetAssertion) o;
            return new EqualsBuilder()
                    .append(name, rhs.name)
                    .append(assetInfo, rhs.assetInfo)
                    .isEquals();
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Only assetInfo's type and id feed the hash, while equals compares the whole assetInfo.
        // Equal objects still hash alike as long as equal AssetInfos share type and id.
        HashCodeBuilder b = new HashCodeBuilder(27, 243).append(name);
        if(assetInfo!= null) {
          b.append(assetInfo.type).append(assetInfo.id).hashCode();
        }
        return b.toHashCode();
    }

    /**
     * Clone carrying over the name only.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // assetInfo is left null, so the clone equals the original only when the original has no
        // assetInfo.
        return new AssetAssertion(this.name);
    }

}
