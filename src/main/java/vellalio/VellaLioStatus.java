/*
 * Immutable snapshot of device settings: a list of admin packages plus five flags for encryption,
 * non-market app installs, developer settings, USB debugging and screen lock. Getters return the
 * fields as stored. equals compares with any VellaLioStatus2 through its getters, and hashCode
 * mixes all six fields. toString labels each field by its getter name. adminPackages must be
 * non-null, because equals and hashCode call methods on it.
 */
package vellalio;

import java.util.List;

import app.animation.MiscUtils;

public final class VellaLioStatus extends VellaLioStatus2 {
    public final List<String> adminPackages;
    public final boolean deviceEncryptionEnabled;
    public final boolean nonMarketAppsEnabled;
    public final boolean developerSettingsEnabled;
    public final boolean usbDebuggingEnabled;
    public final boolean screenLockEnabled;

    public VellaLioStatus(List adminPackages, boolean isDeviceEncryptionEnabled, boolean nonMarketAppsEnabled, boolean developerSettingsEnabled, boolean usbDebuggingEnabled, boolean screenLockEnabled) {
        // The list is stored as passed, so later changes to it show in getAdminPackages, equals
        // and hashCode.
        this.adminPackages = adminPackages;
        this.deviceEncryptionEnabled = isDeviceEncryptionEnabled;
        this.nonMarketAppsEnabled = nonMarketAppsEnabled;
        this.developerSettingsEnabled = developerSettingsEnabled;
        this.usbDebuggingEnabled = usbDebuggingEnabled;
        this.screenLockEnabled = screenLockEnabled;
    }

    @Override
    public final List<String> getAdminPackages() {
        return this.adminPackages;
    }

    @Override
    public final boolean areDeveloperSettingsEnabled() {
        return this.developerSettingsEnabled;
    }

    @Override
    public final boolean canInstallNonMarketApps() {
        return this.nonMarketAppsEnabled;
    }

    @Override
    public final boolean isDeviceEncryptionEnabled() {
        return this.deviceEncryptionEnabled;
    }

    @Override
    public final boolean isScreenLockEnabled() {
        return this.screenLockEnabled;
    }

    @Override
    public final boolean isUsbDebuggingEnabled() {
        return this.usbDebuggingEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares with any VellaLioStatus2 through its getters, so other implementations can
        // be equal.
        if (obj instanceof VellaLioStatus2) {
            VellaLioStatus2 status = (VellaLioStatus2) obj;
            // List.equals compares elements in order, so the same packages in another order are
            // not equal.
            return this.adminPackages.equals(status.getAdminPackages()) &&
                    this.deviceEncryptionEnabled == status.isDeviceEncryptionEnabled() &&
                    this.nonMarketAppsEnabled == status.canInstallNonMarketApps() &&
                    this.developerSettingsEnabled == status.areDeveloperSettingsEnabled() &&
                    this.usbDebuggingEnabled == status.isUsbDebuggingEnabled() &&
                    this.screenLockEnabled == status.isScreenLockEnabled();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Same multiply-by-1000003 and xor chain as VellaLioParams, with flags folded in
        // declaration order. Reordering the steps changes every hash value.
        int hash = (this.adminPackages.hashCode() ^ 1000003) * 1000003;
        // Each flag adds 1231 if true or 1237 if false, the values Boolean.hashCode uses. Int
        // multiplication wraps silently on overflow.
        hash ^= (this.deviceEncryptionEnabled ? 1231 : 1237);
        hash *= 1000003;
        hash ^= (this.nonMarketAppsEnabled ? 1231 : 1237);
        hash *= 1000003;
        hash ^= (this.developerSettingsEnabled ? 1231 : 1237);
        hash *= 1000003;
        hash ^= (this.usbDebuggingEnabled ? 1231 : 1237);
        hash *= 1000003;
        hash ^= (this.screenLockEnabled ? 1231 : 1237);
        return hash;
    }

    @Override
    public final String toString() {
        // Labels use getter names, so the deviceEncryptionEnabled field prints as
        // isDeviceEncryptionEnabled=.
        StringBuilder builder = new StringBuilder();
        builder.append("VellaLioStatus{");
        builder.append("adminPackages=");
        builder.append(this.adminPackages);
        builder.append(", isDeviceEncryptionEnabled=");
        builder.append(this.deviceEncryptionEnabled);
        builder.append(", canInstallNonMarketApps=");
        builder.append(this.nonMarketAppsEnabled);
        builder.append(", areDeveloperSettingsEnabled=");
        builder.append(this.developerSettingsEnabled);
        builder.append(", isUsbDebuggingEnabled=");
        builder.append(this.usbDebuggingEnabled);
        builder.append(", isScreenLockEnabled=");
        return MiscUtils.appendAndBuild(builder, this.screenLockEnabled, "}");
    }
}
