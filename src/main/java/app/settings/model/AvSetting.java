/*
 * Immutable form of AvSettingBase holding day, hour, an enabled flag, an optional frequency and a
 * target class. Equality and hashing cover all five fields. The nested builder holds mutable
 * copies of those fields, which AvSettingBase's build() reads.
 */
package app.settings.model;

import app.settings.scope.SettingsTarget;

public final class AvSetting extends AvSettingBase {
    public final int day;
    public final int hour;
    public final boolean enabled;
    public final String frequency;
    public final Class<? extends SettingsTarget> clazz;

    /**
     * No argument is checked. A null frequency is handled by equals and hashCode, but clazz must
     * be non-null because both of them call methods on it.
     */
    public AvSetting(int day, int hour, boolean enabled, String frequency, Class clazz) {
        this.day = day;
        this.hour = hour;
        this.enabled = enabled;
        this.frequency = frequency;
        this.clazz = clazz;
    }

    @Override
    public final Class<? extends SettingsTarget> getTargetClass() {
        return this.clazz;
    }

    @Override
    public final int getDay() {
        return this.day;
    }

    @Override
    public final String getFrequency() {
        return this.frequency;
    }

    @Override
    public final int getHour() {
        return this.hour;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final String toString() {
        return "AvSetting{day=" + day + ", hour=" + hour + ", enabled=" + enabled + ", frequency=" + frequency + ", clazz=" + clazz + "}";
    }

    /**
     * Any AvSettingBase passes the type test. The primitives are compared through getters, then
     * frequency null-safely, then clazz after a cast to AvSetting.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof AvSettingBase) {
            AvSettingBase that = (AvSettingBase) o;
            if (this.day == that.getDay() && this.hour == that.getHour() && this.enabled == that.isEnabled()) {
                String thisFrq = this.frequency;
                String thatFrq = that.getFrequency();
                return (thisFrq != null ? thisFrq.equals(thatFrq) : thatFrq == null) && this.clazz.equals(((AvSetting) that).clazz);
            }
        }
        return false;
    }

    /**
     * Booleans contribute 1231 for true and 1237 for false, as Boolean.hashCode does, and a null
     * frequency contributes 0. Each field is XORed in after multiplying by 1000003.
     */
    @Override
    public final int hashCode() {
        int h = ((((this.day ^ 1000003) * 1000003) ^ this.hour) * 1000003) ^ (this.enabled ? 1231 : 1237);
        int frqHash = (this.frequency == null) ? 0 : this.frequency.hashCode();
        return (((h * 1000003) ^ frqHash) * 1000003) ^ this.clazz.hashCode();
    }

    /**
     * Mutable staging area: build() casts itself to this type and reads these fields.
     */
    public static final class AvSettingBuilder extends AvSettingBase.AvSettingBuilderBase {
        public int day;
        public int hour;
        public boolean enabled;
        public String frequency;
        public Class<? extends SettingsTarget> clazz;
        /**
         * Mask read by build(): bit 1 means day, bit 2 hour and bit 4 enabled; all three set gives
         * 7. Frequency has no bit and may stay null.
         */
        public byte initBits;
    }
}
