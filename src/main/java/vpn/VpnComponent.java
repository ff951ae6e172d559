/*
 * Accessor set for the VPN feature: it extends ApplicationProvider and exposes safe browsing
 * control and status, the package and settings sources, the monitor, the private DNS mode, a
 * notifier and the status reporter.
 */
package vpn;

import app.config2.ApplicationProvider;

import com.peltara.safebrowsingcore.internal.SafeBrowsingController;
import com.peltara.safebrowsingcore.internal.UrlEventReactor;

import dns.mode.PrivateDnsModeProvider;

public interface VpnComponent extends ApplicationProvider {
    SafeBrowsingController getSafeBrowsing();

    UrlEventReactor getSafeBrowsingStatus();

    VpnPackagesSource getPackagesSource();

    VpnSettingsSource getVpnSettingsSource();

    VpnConfigProvider getVpnMonitor();

    PrivateDnsModeProvider getVpnConfig();

    androidx.compose.foundation.text.d_2 getNotifier();

    VpnStatusReporter getVpnStatusReporter();
}
