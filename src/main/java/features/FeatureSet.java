package features;

import java.util.EnumSet;

/**
 * The scan features that a policy's restrictions leave on.
 */
public final class FeatureSet {
    public enum Feature {
        WHITE_LIST
    }

    public final EnumSet<Feature> enabled = EnumSet.noneOf(Feature.class);

    public boolean isEnabled(Feature feature) {
        return enabled.contains(feature);
    }
}
