/*
 * Abstract device-scope settings target that exposes only an enabled flag.
 */
package app.settings.model;

import app.settings.scope.SettingsTarget;

public abstract class SafeBrowsingSettingBase implements SettingsTarget {
    public abstract boolean isEnabled();

    @Override
    public final SettingsTarget.SettingScope getType() {
        return SettingsTarget.SettingScope.DEVICE;
    }
}
