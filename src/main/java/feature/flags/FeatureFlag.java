package feature.flags;

public interface FeatureFlag {

    /**
     * @return true if this flag is enabled, false otherwise.
     */
    boolean isEnabled();
}
