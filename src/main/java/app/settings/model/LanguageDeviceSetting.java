/*
 * Immutable form of LanguageDeviceSettingBase holding a locale and a target class, with equals and
 * hashCode over both.
 */
package app.settings.model;

import app.settings.scope.SettingsTarget;

public final class LanguageDeviceSetting extends LanguageDeviceSettingBase {
    public final String locale;
    public final Class<? extends SettingsTarget> clazz;

    /**
     * Neither argument is checked, but equals and hashCode call methods on both, so they must be
     * non-null.
     */
    public LanguageDeviceSetting(String locale, Class clazz) {
        this.locale = locale;
        this.clazz = clazz;
    }

    @Override
    public final Class<? extends SettingsTarget> getTargetClass() {
        return this.clazz;
    }

    @Override
    public final String getLocale() {
        return this.locale;
    }

    @Override
    public final String toString() {
        return "LanguageDeviceSetting{locale=" + locale + ", clazz=" + clazz + "}";
    }

    /**
     * Any LanguageDeviceSettingBase passes the type test; it is then cast to LanguageDeviceSetting
     * to read clazz.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof LanguageDeviceSettingBase) {
            LanguageDeviceSettingBase that = (LanguageDeviceSettingBase) o;
            return this.locale.equals(that.getLocale()) && this.clazz.equals(((LanguageDeviceSetting) that).clazz);
        }
        return false;
    }

    /**
     * Computed as (locale hash XOR 1000003) times 1000003, then XOR the clazz hash; the product
     * wraps on overflow.
     */
    @Override
    public final int hashCode() {
        return ((((this.locale.hashCode() ^ 1000003) * 1000003) ^ this.clazz.hashCode()));
    }
}
