/*
 * Boolean setting pairing an enabled flag with the SettingsTarget class it targets, always in USER
 * scope through BooleanSetting. Both fields are final, and equals, hashCode and toString are each
 * built from exactly those two values.
 */
package settings.model;

import app.settings.scope.SettingsTarget;

/**
 * Email setting.
 */
public final class EmailSetting extends BooleanSetting {

    private final boolean announcementsEnabled;
    /**
     * Must be non-null, because equals and hashCode call methods on it.
     */
    private final Class<? extends SettingsTarget> settingClass;

    public EmailSetting(boolean enabled, Class<? extends SettingsTarget> clazz) {
        announcementsEnabled = enabled;
        settingClass = clazz;
    }

    @Override
    public Class<? extends SettingsTarget> getTargetClass() {
        return settingClass;
    }

    @Override
    public boolean isEnabled() {
        return announcementsEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BooleanSetting) {
            BooleanSetting that = (BooleanSetting) o;
            // Compares the flag through isEnabled() and the class through Class.equals, the same
            // two inputs hashCode mixes, so equal settings hash alike.
            return this.announcementsEnabled == that.isEnabled() &&
                    this.settingClass.equals(((EmailSetting) that).settingClass);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. With true, h
        // goes 1 → 1000003 → 1000003^1231 = 1001100. With false it becomes 1001110. The next
        // multiplication exceeds int range and wraps before the class hash is XORed in.
        int h = 1;
        h *= 1000003;
        h ^= announcementsEnabled ? 1231 : 1237;
        h *= 1000003;
        h ^= settingClass.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "EmailSetting{"
                + "announcementsEnabled=" + announcementsEnabled + ", "
                + "clazz=" + settingClass
                + "}";
    }
}
