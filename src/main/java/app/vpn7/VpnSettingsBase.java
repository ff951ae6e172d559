/*
 * Abstract pair of VPN flags; toBuilder copies any implementation into a VpnSettingsValue.Builder.
 */
package app.vpn7;

public abstract class VpnSettingsBase {
   /**
    * Sets both values and their bits 1 and 2, leaving setFlags at 3, so build() on the result
    * succeeds unchanged.
    */
   public static VpnSettingsValue.Builder toBuilder(VpnSettingsBase settings) {
      VpnSettingsValue.Builder builder = new VpnSettingsValue.Builder();
      builder.enabled = settings.isEnabled();
      builder.setFlags |= 1;
      builder.vpnConfigured = settings.isVpnConfigured();
      builder.setFlags |= 2;
      return builder;
   }

   public abstract boolean isEnabled();

   public abstract boolean isVpnConfigured();

   public abstract static class BuilderBase {
   }
}
