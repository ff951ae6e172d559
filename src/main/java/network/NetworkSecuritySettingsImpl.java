/*
 * Value class behind NetworkSecuritySettings that holds two final flags, with equality against any
 * NetworkSecuritySettings, a matching hash and a string form. It also holds the ImplBuilder whose
 * fields the parent's build reads.
 */
package network;

import app.animation.MiscUtilsKt;

public final class NetworkSecuritySettingsImpl extends NetworkSecuritySettings {
    public final boolean enabled;
    public final boolean notificationsEnabled;

    public NetworkSecuritySettingsImpl(final boolean enabled, final boolean notificationsEnabled) {
        this.enabled = enabled;
        this.notificationsEnabled = notificationsEnabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isNotificationsEnabled() {
        return this.notificationsEnabled;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Compared through the getters, so another subclass with the same two flags is equal.
        if (obj instanceof NetworkSecuritySettings) {
            final NetworkSecuritySettings other = (NetworkSecuritySettings) obj;
            if (this.enabled == other.isEnabled() && this.notificationsEnabled == other.isNotificationsEnabled()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds enabled, as its Boolean.hashCode value, with 1000003, then XORs in
        // notificationsEnabled, so equal flag pairs always hash alike.
        return (((this.enabled ? 1231 : 1237) ^ 1000003) * 1000003) ^ (this.notificationsEnabled ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NetworkSecuritySettings{enabled=");
        final StringBuilder prefix = builder.append(this.enabled).append(", notificationsEnabled=");
        return MiscUtilsKt.appendBoolAndString(prefix, this.notificationsEnabled, "}");
    }

    public static final class ImplBuilder extends NetworkSecuritySettings.SettingsBuilder {
        public boolean enabled;
        public boolean notificationsEnabled;
        /**
         * Starts at 0, so a fresh builder fails build with both names listed.
         */
        public byte initBits;
    }
}
