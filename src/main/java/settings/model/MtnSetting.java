/*
 * Toggle setting pairing an enabled flag with its SettingsTarget class, always in USER scope
 * through ToggleSetting. It mirrors EmailSetting: both fields are final, and equality, hashing and
 * toString all rest on the same two values.
 */
package settings.model;

import app.settings.scope.SettingsTarget;

/**
 * MTN setting.
 */
public final class MtnSetting extends ToggleSetting {

    private final boolean enabled;
    /**
     * Must be non-null, because equals and hashCode dereference it.
     */
    private final Class<? extends SettingsTarget> settingClass;

    public MtnSetting(boolean enabled, Class<? extends SettingsTarget> clazz) {
        this.enabled = enabled;
        settingClass = clazz;
    }

    @Override
    public Class<? extends SettingsTarget> getTargetClass() {
        return settingClass;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ToggleSetting) {
            ToggleSetting that = (ToggleSetting) o;
            // Equality needs the same flag, read via isEnabled(), and an equal target class, which
            // keeps equals consistent with hashCode.
            return this.enabled == that.isEnabled() &&
                    this.settingClass.equals(((MtnSetting) that).settingClass);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the flag using Boolean's hash values 1231 and 1237, then the class hash, each step
        // preceded by a multiplication by 1000003. For example, enabled=false gives 1000003^1237 =
        // 1001110 before the second multiplication, which wraps past int range.
        int h = 1;
        h *= 1000003;
        h ^= enabled ? 1231 : 1237;
        h *= 1000003;
        h ^= settingClass.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "MtnSetting{"
                + "enabled=" + enabled + ", "
                + "clazz=" + settingClass
                + "}";
    }
}
