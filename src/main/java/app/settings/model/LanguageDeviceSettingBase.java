/*
 * Abstract settings target exposing a locale, whose scope is always DEVICE.
 */
package app.settings.model;

import app.settings.scope.SettingsTarget;

public abstract class LanguageDeviceSettingBase implements SettingsTarget {
    public abstract String getLocale();

    @Override
    public final SettingsTarget.SettingScope getType() {
        return SettingsTarget.SettingScope.DEVICE;
    }
}
