/*
 * Describes a settings target by its scope, device or user, and by its class.
 */
package app.settings.scope;

public interface SettingsTarget {

    public enum SettingScope {
        DEVICE,
        USER
    }

    SettingScope getType();

    Class<? extends SettingsTarget> getTargetClass();
}
