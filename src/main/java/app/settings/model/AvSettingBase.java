/*
 * Abstract settings target whose scope is always DEVICE. Its nested builder base turns an
 * AvSettingBuilder into an AvSetting once initBits marks day, hour and enabled as set.
 */
package app.settings.model;

import app.animation.Messages;
import app.settings.scope.SettingsTarget;

public abstract class AvSettingBase implements SettingsTarget {
    public abstract int getDay();
    public abstract String getFrequency();
    public abstract int getHour();
    public abstract boolean isEnabled();

    @Override
    public final SettingsTarget.SettingScope getType() {
        return SettingsTarget.SettingScope.DEVICE;
    }

    public abstract static class AvSettingBuilderBase {
        /**
         * Works only when this is an AvSetting.AvSettingBuilder; otherwise the cast throws
         * ClassCastException. clazz is overwritten before the check, so any value set earlier is
         * discarded.
         */
        public final AvSetting build() {
            AvSetting.AvSettingBuilder builder = (AvSetting.AvSettingBuilder) this;
            builder.clazz = AvSettingBase.class;
            // 7 means bits 1, 2 and 4 are all set.
            if (builder.initBits == 7) {
                return new AvSetting(
                        builder.day,
                        builder.hour,
                        builder.enabled,
                        builder.frequency,
                        AvSettingBase.class
                );
            }
            // Names each missing field with a leading space. Example: initBits 5 (bits 1 and 4)
            // gives " hour".
            StringBuilder missing = new StringBuilder();
            if ((builder.initBits & 1) == 0) {
                missing.append(" day");
            }
            if ((builder.initBits & 2) == 0) {
                missing.append(" hour");
            }
            if ((builder.initBits & 4) == 0) {
                missing.append(" enabled");
            }
            if (builder.clazz == null) {
                missing.append(" clazz");
            }
            throw new IllegalStateException(Messages.e("Missing required properties:", missing));
        }
    }
}
