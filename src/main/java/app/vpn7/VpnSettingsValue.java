/*
 * Immutable VpnSettingsBase holding both flags, made directly or through Builder, whose build
 * checks that each property was given. Equality compares the two getters against any
 * VpnSettingsBase implementation.
 */
package app.vpn7;

import app.animation.MiscUtils;
import app.animation.Messages;

public final class VpnSettingsValue extends VpnSettingsBase {
   public final boolean enabled;
   public final boolean vpnConfigured;

   public VpnSettingsValue(boolean enabled, boolean vpnConfigured) {
      this.enabled = enabled;
      this.vpnConfigured = vpnConfigured;
   }

   @Override
   public final boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public final boolean isVpnConfigured() {
      return this.vpnConfigured;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      // Going through the getters means a different VpnSettingsBase subclass with matching flags
      // counts as equal; null and other types give false.
      if (o instanceof VpnSettingsBase) {
         VpnSettingsBase other = (VpnSettingsBase)o;
         return this.enabled == other.isEnabled() && this.vpnConfigured == other.isVpnConfigured();
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // 1231 and 1237 are Boolean.hashCode for true and false; both false gives ((1237 ^ 1000003)
      // * 1000003) ^ 1237, with the multiplication wrapping as int arithmetic does.
      return ((this.enabled ? 1231 : 1237) ^ 1000003) * 1000003 ^ (this.vpnConfigured ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      return MiscUtils.appendBoolean(new StringBuilder("VpnSettings{enabled=").append(this.enabled).append(", vpnConfigured="), this.vpnConfigured, "}");
   }

   /**
    * Fields can be assigned directly, but build counts a property as given only when its setFlags
    * bit is set too, as toBuilder does.
    */
   public static final class Builder extends VpnSettingsBase.BuilderBase {
      public boolean enabled;
      public boolean vpnConfigured;
      // Bit 0 is set once enabled is given, bit 1 once vpnConfigured is given.
      public byte setFlags;

      public final VpnSettingsValue build() {
         // Example: setFlags of 1 means only enabled was given, so only " vpnConfigured" is
         // appended before the IllegalStateException is thrown.
         if (this.setFlags != 3) {
            StringBuilder missing = new StringBuilder();
            if ((this.setFlags & 1) == 0) {
               missing.append(" enabled");
            }
            if ((this.setFlags & 2) == 0) {
               missing.append(" vpnConfigured");
            }
            throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
         }
         return new VpnSettingsValue(this.enabled, this.vpnConfigured);
      }
   }
}
