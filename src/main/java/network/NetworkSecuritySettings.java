/*
 * Abstract pair of flags, enabled and notificationsEnabled, with a builder base whose build checks
 * that both were set before creating NetworkSecuritySettingsImpl.
 */
package network;

import app.animation.Messages;

public abstract class NetworkSecuritySettings {

    public static abstract class SettingsBuilder {
        public SettingsBuilder() {
        }

        public final NetworkSecuritySettingsImpl build() {
            // Because of this cast, build works only for ImplBuilder; any other subclass throws
            // ClassCastException.
            final NetworkSecuritySettingsImpl.ImplBuilder builder = (NetworkSecuritySettingsImpl.ImplBuilder) this;
            // Bit 1 marks enabled and bit 2 marks notificationsEnabled, so 3 means both are set;
            // initBits 1, for example, reports " notificationsEnabled" as missing.
            if (builder.initBits == 3) {
                return new NetworkSecuritySettingsImpl(builder.enabled, builder.notificationsEnabled);
            } else {
                StringBuilder missing = new StringBuilder();
                if ((builder.initBits & 1) == 0) {
                    missing.append(" enabled");
                }

                if ((builder.initBits & 2) == 0) {
                    missing.append(" notificationsEnabled");
                }

                throw new IllegalStateException(Messages.format("Missing required properties:", missing));
            }
        }
    }

    public abstract boolean isEnabled();
    public abstract boolean isNotificationsEnabled();
}
