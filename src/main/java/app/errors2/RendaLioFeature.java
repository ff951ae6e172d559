/*
 * A stateless value class: any two instances are equal, every instance hashes to zero, and
 * toString returns one fixed configuration description.
 */
package app.errors2;

public final class RendaLioFeature {

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof RendaLioFeature)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "RendaLioFeatureConfiguration(optForAutomaticMessageDetection=false, maxCacheSize=0)";
    }
}
