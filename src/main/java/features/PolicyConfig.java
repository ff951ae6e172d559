package features;

/**
 * The scan policy's configuration: whether restrictions are active and, while they are, the
 * features they leave on.
 */
public final class PolicyConfig {
    public static final class Restrictions {
        public boolean active;
    }

    public final Restrictions restrictions = new Restrictions();

    public final FeatureSet featureSet = new FeatureSet();
}
