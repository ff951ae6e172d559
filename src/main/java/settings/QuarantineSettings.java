package settings;

/**
 * The security settings' quarantine area. While quarantine is on, resources are not sent to the
 * cloud scanner.
 */
public interface QuarantineSettings {
    boolean isEnabled();
}
