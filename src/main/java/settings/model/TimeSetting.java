/*
 * Time zone setting pairing a java.util.TimeZone with its SettingsTarget class, always in USER
 * scope through TimeZoneSetting. Equality and hashing delegate to TimeZone.equals and
 * TimeZone.hashCode, so which zones count as equal is set by the concrete TimeZone class.
 */
package settings.model;

import app.settings.scope.SettingsTarget;

import java.util.TimeZone;

/**
 * Time Zone setting
 */
public final class TimeSetting extends TimeZoneSetting {

    /**
     * The caller's TimeZone object is stored and returned as is. TimeZone is mutable through setID
     * and setRawOffset, so changing it changes this setting's equals, hashCode and toString.
     */
    private final TimeZone timeZone;
    /**
     * Must be non-null, as must timeZone, because equals and hashCode call methods on both.
     */
    private final Class<? extends SettingsTarget> settingClass;

    public TimeSetting(TimeZone timeZone, Class<? extends SettingsTarget> clazz) {
        this.timeZone = timeZone;
        settingClass = clazz;
    }

    @Override
    public Class<? extends SettingsTarget> getTargetClass() {
        return settingClass;
    }

    @Override
    public TimeZone getTimeZone() {
        return timeZone;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TimeZoneSetting) {
            TimeZoneSetting that = (TimeZoneSetting) o;
            // Reads the other zone through getTimeZone(), then compares target classes. Both
            // values feed hashCode, so equal settings hash alike.
            return this.timeZone.equals(that.getTimeZone()) &&
                    this.settingClass.equals(((TimeSetting) that).settingClass);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same scheme as the boolean settings, except that the first mixed value is
        // timeZone.hashCode() instead of a fixed flag constant. Overflow from multiplying by
        // 1000003 wraps silently.
        int h = 1;
        h *= 1000003;
        h ^= timeZone.hashCode();
        h *= 1000003;
        h ^= settingClass.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TimeSetting{timeZone=" + timeZone + ", clazz=" + settingClass + "}";
    }
}
