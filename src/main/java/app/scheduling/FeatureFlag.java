package app.scheduling;

/**
 * A named on/off switch. Callers read only the name and the current state.
 */
public interface FeatureFlag {
    String getName();

    /**
     * Gets whether the flag is enabled.
     */
    boolean isEnabled();
}
