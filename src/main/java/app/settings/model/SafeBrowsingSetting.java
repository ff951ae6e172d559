/*
 * Immutable form of SafeBrowsingSettingBase holding one enabled flag and a target class.
 */
package app.settings.model;

import app.settings.scope.SettingsTarget;

public final class SafeBrowsingSetting extends SafeBrowsingSettingBase {
    public final boolean enabled;
    public final Class<? extends SettingsTarget> clazz;

    /**
     * clazz is not checked, yet equals and hashCode call methods on it, so it must be non-null.
     */
    public SafeBrowsingSetting(boolean enabled, Class clazz) {
        this.enabled = enabled;
        this.clazz = clazz;
    }

    @Override
    public final Class<? extends SettingsTarget> getTargetClass() {
        return this.clazz;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final String toString() {
        return "SafeBrowsingSetting{enabled=" + enabled + ", clazz=" + clazz + "}";
    }

    /**
     * Any SafeBrowsingSettingBase passes the type test; clazz is read after a cast to
     * SafeBrowsingSetting.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof SafeBrowsingSettingBase) {
            SafeBrowsingSettingBase that = (SafeBrowsingSettingBase) o;
            return this.enabled == that.isEnabled() && this.clazz.equals(((SafeBrowsingSetting) that).clazz);
        }
        return false;
    }

    /**
     * Example: enabled true gives ((1231 ^ 1000003) * 1000003) ^ clazz hash, with the product
     * wrapping in int.
     */
    @Override
    public final int hashCode() {
        return ((((this.enabled ? 1231 : 1237) ^ 1000003) * 1000003) ^ this.clazz.hashCode());
    }
}
