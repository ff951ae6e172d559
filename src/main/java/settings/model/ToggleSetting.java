package settings.model;

import app.settings.scope.SettingsTarget;

/**
 * A toggle setting.
 */
public abstract class ToggleSetting implements SettingsTarget {
    /**
     * Final, so every toggle setting is always user-scoped.
     */
    @Override
    public final SettingScope getType() {
        return SettingScope.USER;
    }

    /**
     * Whether the toggle is enabled.
     */
    public abstract boolean isEnabled();
}
