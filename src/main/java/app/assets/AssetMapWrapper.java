package app.assets;

import digest.DigestKey;

/**
 * An immutable wrapper for a {@link DigestKey} whose equality, hash code and string form are those
 * of the wrapped key.
 */
public final class AssetMapWrapper {
    public final DigestKey<Asset, Finding> map;

    /**
     * @param map the object to be wrapped; must not be null.
     */
    public AssetMapWrapper(DigestKey<Asset, Finding> map) {
        if (map == null) {
            throw new NullPointerException();
        }
        this.map = map;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Wrappers are equal exactly when their keys are equal, matching hashCode below.
        if (obj instanceof AssetMapWrapper) {
            AssetMapWrapper other = (AssetMapWrapper)obj;
            return map.equals(other.map);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
      return map.toString();
    }
}
