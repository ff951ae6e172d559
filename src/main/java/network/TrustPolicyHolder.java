package network;

import reactive.SettingsSubject;

/**
 * Holds a CardItemClickHandler config and exposes the SettingsSubject.
 */
public interface TrustPolicyHolder {
    void setConfig(CardItemClickHandler cardItemClickHandler);
    CardItemClickHandler get();
    SettingsSubject getSettings();
}
