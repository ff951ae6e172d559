/*
 * An immutable pair of notification flags, one for unsafe networks and one for safe ones, with
 * value-based equals, hashCode and toString.
 */
package settings2;


public final class NetworkSecurityNotificationsSettings {
    
    public final boolean unsafeNetworkNotificationsEnabled;
    public final boolean safeNetworkNotificationsEnabled;

    public NetworkSecurityNotificationsSettings(boolean unsafeNetworkNotificationsEnabled, boolean safeNetworkNotificationsEnabled) {
        this.unsafeNetworkNotificationsEnabled = unsafeNetworkNotificationsEnabled;
        this.safeNetworkNotificationsEnabled = safeNetworkNotificationsEnabled;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof NetworkSecurityNotificationsSettings)) {
            return false;
        }

        NetworkSecurityNotificationsSettings settings = ((NetworkSecurityNotificationsSettings) other);

        if (this.unsafeNetworkNotificationsEnabled != settings.unsafeNetworkNotificationsEnabled) {
            return false;
        }

        return this.safeNetworkNotificationsEnabled == settings.safeNetworkNotificationsEnabled;
    }


    @Override
    public final int hashCode() {
        // The four states hash to distinct values: (true, false) gives 1*31+0 = 31, (true, true)
        // gives 32, (false, true) gives 1 and (false, false) gives 0.
        int result = this.unsafeNetworkNotificationsEnabled ? 1 : 0;
        result = result * 31;
        result += this.safeNetworkNotificationsEnabled ? 1 : 0;
        return result;
    }


    @Override
    public final String toString() {
        // For unsafe=true and safe=false this yields
        // "NetworkSecurityNotificationsSettings(unsafeNetworkNotificationsEnabled=true,
        // safeNetworkNotificationsEnabled=false)".
        return new StringBuilder("NetworkSecurityNotificationsSettings(unsafeNetworkNotificationsEnabled=").append(this.unsafeNetworkNotificationsEnabled).append(", safeNetworkNotificationsEnabled=").append(this.safeNetworkNotificationsEnabled).append(')').toString();
    }
}
