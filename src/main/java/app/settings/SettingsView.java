package app.settings;

import java.util.ArrayList;

import premium.provisioning.PlanType;

/**
 * The settings screen as its presenter sees it: the settings list, the version lines under the
 * toolbar, the progress screen and the provisioning request's outcome.
 */
public interface SettingsView {
    void showMessage(String message);

    void showProgress();

    void showContent();

    void showProvisioningRequest(PlanType planType);

    void showSettingsItems(ArrayList<SettingsItem> settingsItems);

    void setVersion(String version);

    void setOtaVersion(String otaNumber);

    void setSummary(String safeWifiVersion);

    void showLoading();
}
