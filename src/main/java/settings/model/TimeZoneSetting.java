package settings.model;

import app.settings.scope.SettingsTarget;

import java.util.TimeZone;

/**
 * Abstract time zone setting.
 */
public abstract class TimeZoneSetting implements SettingsTarget {
    /**
     * Final, so every time zone setting reports the USER scope.
     */
    @Override
    public final SettingScope getType() {
        return SettingScope.USER;
    }

    /**
     * The time zone of this setting.
     */
    public abstract TimeZone getTimeZone();
}
