package network;

import reactive.SettingsSubject;

/**
 * Holds the network-security settings and exposes the SettingsSubject.
 */
public interface TrustPolicyHolder {
    void setConfig(NetworkSecuritySettings settings);
    NetworkSecuritySettings get();
    SettingsSubject getSettings();
}
