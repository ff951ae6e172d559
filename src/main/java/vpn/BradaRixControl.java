package vpn;

/**
 * Enables, disables and queries the individual protection features.
 */
public interface BradaRixControl {

    enum ProtectionFeature {
        SAFE_BROWSING,
        QUARANTINE,
    }

    void enable(ProtectionFeature opt);

    void disable(ProtectionFeature opt);

    boolean isEnabled(ProtectionFeature opt);

    /**
     * Reports overall activity, separate from the per-feature enabled flags.
     */
    boolean isActive();
}
