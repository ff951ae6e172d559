/*
 * Immutable form of MissingDeviceSettingBase with six fields: an enabled flag, passcode and
 * device-admin states, two more flags and a target class. Equality and hashing cover all six. The
 * nested builder carries the same fields plus the initBits mask that MissingDeviceSettingBase's
 * build() checks before constructing an instance.
 */
package app.settings.model;

import app.settings.scope.SettingsTarget;

public final class MissingDeviceSetting extends MissingDeviceSettingBase {
    public final boolean enabled;
    /**
     * Exposed as getHasPasscode and printed as hasPasscode in toString.
     */
    public final DeviceState passcodeState;
    /**
     * Exposed as getDeviceAdmin and printed as deviceAdmin in toString.
     */
    public final DeviceState adminState;
    public final boolean zalneLixEnabled;
    public final boolean lockScreenPhotosEnabled;
    public final Class<? extends SettingsTarget> clazz;

    /**
     * Values are stored as given. passcodeState, adminState and clazz must be non-null because
     * equals and hashCode call methods on them.
     */
    public MissingDeviceSetting(boolean enabled, DeviceState hasPasscode, DeviceState deviceAdmin, boolean zalneLixEnabled, boolean lockScreenPhotosEnabled, Class clazz) {
        this.enabled = enabled;
        this.passcodeState = hasPasscode;
        this.adminState = deviceAdmin;
        this.zalneLixEnabled = zalneLixEnabled;
        this.lockScreenPhotosEnabled = lockScreenPhotosEnabled;
        this.clazz = clazz;
    }

    @Override
    public final Class<? extends SettingsTarget> getTargetClass() {
        return this.clazz;
    }

    @Override
    public final DeviceState getDeviceAdmin() {
        return this.adminState;
    }

    @Override
    public final DeviceState getHasPasscode() {
        return this.passcodeState;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isLockScreenPhotosEnabled() {
        return this.lockScreenPhotosEnabled;
    }

    @Override
    public final boolean isZalneLixEnabled() {
        return this.zalneLixEnabled;
    }

    @Override
    public final String toString() {
        return "MissingDeviceSetting{enabled=" + enabled + ", hasPasscode=" + passcodeState + ", deviceAdmin=" + adminState + ", zalneLixEnabled=" + zalneLixEnabled + ", lockScreenPhotosEnabled=" + lockScreenPhotosEnabled + ", clazz=" + clazz + "}";
    }

    /**
     * Any MissingDeviceSettingBase passes the type test. Fields are compared in declaration order,
     * with the enum states compared by identity through equals. clazz is read after a cast to
     * MissingDeviceSetting.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof MissingDeviceSettingBase) {
            MissingDeviceSettingBase that = (MissingDeviceSettingBase) o;
            return this.enabled == that.isEnabled()
                    && this.passcodeState.equals(that.getHasPasscode())
                    && this.adminState.equals(that.getDeviceAdmin())
                    && this.zalneLixEnabled == that.isZalneLixEnabled()
                    && this.lockScreenPhotosEnabled == that.isLockScreenPhotosEnabled()
                    && this.clazz.equals(((MissingDeviceSetting) that).clazz);
        }
        return false;
    }

    /**
     * Starts from the enabled flag and repeatedly multiplies by 1000003 and XORs in the next
     * field; booleans give 1231 or 1237. Enum hash codes are identity-based, so the result can
     * differ between runs of the process.
     */
    @Override
    public final int hashCode() {
        int h = ((this.enabled ? 1231 : 1237) ^ 1000003);
        h = (h * 1000003) ^ this.passcodeState.hashCode();
        h = (h * 1000003) ^ this.adminState.hashCode();
        h = (h * 1000003) ^ (this.zalneLixEnabled ? 1231 : 1237);
        h = (h * 1000003) ^ (this.lockScreenPhotosEnabled ? 1231 : 1237);
        return (h * 1000003) ^ this.clazz.hashCode();
    }

    /**
     * build() casts itself to this type, so any other subclass of MissingDeviceSettingBuilderBase
     * fails with ClassCastException.
     */
    public static final class MissingDeviceSettingBuilder extends MissingDeviceSettingBase.MissingDeviceSettingBuilderBase {
        public boolean enabled;
        public MissingDeviceSettingBase.DeviceState passcodeState;
        public MissingDeviceSettingBase.DeviceState adminState;
        public boolean zalneLixEnabled;
        public boolean lockScreenPhotosEnabled;
        public Class<? extends SettingsTarget> clazz;
        /**
         * Bit 1 marks enabled, bit 2 zalneLixEnabled and bit 4 lockScreenPhotosEnabled. The two
         * states are checked for null instead of through bits.
         */
        public byte initBits;

        /**
         * Fields start at Java defaults: initBits 0 and null states. build() therefore fails until
         * every required field is set.
         */
        public MissingDeviceSettingBuilder() {
        }
    }
}
