/*
 * Returns a DnsModeListener that serves as the VPN settings.
 */
package vpn;

import dns.mode.DnsModeListener;

public interface VpnSettingsSource {
    DnsModeListener getSettings();
}
