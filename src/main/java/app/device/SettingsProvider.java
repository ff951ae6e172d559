package app.device;

import java.util.List;

/**
 * Contract for providing device security settings.
 *
 */
public interface SettingsProvider {

    /**
     * Retrieve device security settings.
     *
     * @return security settings
     */
    List<SecuritySetting> getSettings();
}
