package settings.model;

import app.settings.scope.SettingsTarget;

/**
 * A boolean setting.
 */
public abstract class BooleanSetting implements SettingsTarget {
    /**
     * Final, so every boolean setting is user-scoped.
     */
    @Override
    public final SettingScope getType() {
        return SettingScope.USER;
    }

    /**
     * Whether the setting is enabled.
     */
    public abstract boolean isEnabled();
}
