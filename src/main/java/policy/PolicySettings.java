package policy;

/**
 * The runtime config's policy switch: while it is off, the desired policy version is not read
 * and the OTA feature flag does not hold downloads back.
 */
public final class PolicySettings {
    public boolean enabled;
}
