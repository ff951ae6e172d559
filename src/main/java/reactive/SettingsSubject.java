package reactive;

/**
 * The stream of network-security settings that a TrustPolicyHolder exposes; no caller reads a
 * member of it.
 */
public interface SettingsSubject {
}
