/*
 * Abstract device-scope settings target with getters for two device states and three flags. It
 * also holds the three-value DeviceState enum and the builder base that checks an instance is
 * complete before creating a MissingDeviceSetting.
 */
package app.settings.model;

import app.animation.Messages;
import app.settings.scope.SettingsTarget;

public abstract class MissingDeviceSettingBase implements SettingsTarget {
    public abstract DeviceState getDeviceAdmin();
    public abstract DeviceState getHasPasscode();
    public abstract boolean isEnabled();
    public abstract boolean isLockScreenPhotosEnabled();
    public abstract boolean isZalneLixEnabled();

    @Override
    public final SettingsTarget.SettingScope getType() {
        return SettingsTarget.SettingScope.DEVICE;
    }

    /**
     * Each constant carries a lower-case text form that fromString matches against and getString
     * returns.
     */
    public enum DeviceState {
        ON("on"),
        OFF("off"),
        UNKNOWN("unknown");

        private final String mValue;

        DeviceState(String value) {
            this.mValue = value;
        }

        /**
         * Lower-cases the input, then scans the constants in declaration order; "On" becomes "on"
         * and returns ON. Unmatched text throws IllegalArgumentException quoting the original
         * input, and a null input throws NullPointerException at toLowerCase.
         */
        public static DeviceState fromString(String text) {
            String needle = text.toLowerCase();
            DeviceState[] values = values();
            for (DeviceState state : values) {
                if (state.getString().equals(needle)) {
                    return state;
                }
            }
            throw new IllegalArgumentException("Not a valid value for MissingDeviceSetting.State:" + text);
        }

        public String getString() {
            return this.mValue;
        }
    }

    public static abstract class MissingDeviceSettingBuilderBase {
        /**
         * clazz is forced to MissingDeviceSettingBase.class first. Success needs initBits 7 and
         * both states non-null.
         */
        public final MissingDeviceSetting build() {
            MissingDeviceSetting.MissingDeviceSettingBuilder builder = (MissingDeviceSetting.MissingDeviceSettingBuilder) this;
            builder.clazz = MissingDeviceSettingBase.class;
            if (builder.initBits == 7 && builder.passcodeState != null && builder.adminState != null) {
                return new MissingDeviceSetting(
                        builder.enabled,
                        builder.passcodeState,
                        builder.adminState,
                        builder.zalneLixEnabled,
                        builder.lockScreenPhotosEnabled,
                        MissingDeviceSettingBase.class
                );
            }
            // Lists every missing field in order, each with a leading space. Example: initBits 3
            // with adminState null gives " deviceAdmin lockScreenPhotosEnabled".
            StringBuilder missing = new StringBuilder();
            if ((builder.initBits & 1) == 0) {
                missing.append(" enabled");
            }
            if (builder.passcodeState == null) {
                missing.append(" hasPasscode");
            }
            if (builder.adminState == null) {
                missing.append(" deviceAdmin");
            }
            if ((builder.initBits & 2) == 0) {
                missing.append(" zalneLixEnabled");
            }
            if ((builder.initBits & 4) == 0) {
                missing.append(" lockScreenPhotosEnabled");
            }
            if (builder.clazz == null) {
                missing.append(" clazz");
            }
            throw new IllegalStateException(Messages.e("Missing required properties:", missing));
        }
    }
}
