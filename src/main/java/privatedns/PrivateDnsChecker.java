/*
 * Answers whether the current private DNS state counts as compatible, using a VPN monitor and VPN
 * config pulled from the service locator when it is built. isPrivateDnsCompatible reads only those
 * two; the network monitor, the safe browsing listener and the two directly built helpers are held
 * but not read there.
 */
package privatedns;

import com.peltara.net.Luci;
import com.peltara.shaded.slf4j.Logger;

import app.di.components.ServiceLocator;
import app.network2.AndroidNetworkMonitor;
import app.resources.AppUtils;

import dns.mode.PrivateDnsModeProvider;

import dnsprovider.DnsResolverHolder;

import com.peltara.shaded.slf4j.LoggerFactory;

import services.CopyServiceProvider;

import vpn.LookoutVpnConfigProvider;
import vpn.VpnComponent;

/**
 * Checks whether the current private DNS state is compatible.
 */
public final class PrivateDnsChecker {

    public static final Logger LOGGER =
        LoggerFactory.getLogger(PrivateDnsChecker.class.getName());

    public final AndroidNetworkMonitor settings;
    /**
     * Comes from VpnComponent.getVpnMonitor and answers both the override check and the enabled
     * check.
     */
    public final LookoutVpnConfigProvider networkState;
    public final AppUtils dnsResolver;
    public final DnsResolverHolder interopPolicy;
    /**
     * Comes from VpnComponent.getVpnConfig and supplies the private DNS encryption mode.
     */
    public final PrivateDnsModeProvider luciConfig;
    public final PrivateDnsFailureListener safeBrowsingSettings;

    public PrivateDnsChecker() {
        this.settings = ((CopyServiceProvider) (ServiceLocator
            .get(CopyServiceProvider.class))).getNetworkMonitor();
        this.networkState = ((VpnComponent) (ServiceLocator.get(VpnComponent.class)))
            .getVpnMonitor();
        this.dnsResolver = new AppUtils(0);
        this.interopPolicy = new DnsResolverHolder();
        this.luciConfig = ((VpnComponent) (ServiceLocator.get(VpnComponent.class)))
            .getVpnConfig();
        this.safeBrowsingSettings = ((VpnComponent) (ServiceLocator.get(VpnComponent.class)))
            .getSafeBrowsing();
    }


    public boolean isPrivateDnsCompatible() {
        // An override wins outright and returns true before the mode is read.
        if (networkState.hasPrivateDnsOverride()) {
            return true;
        }
        // Without an override both must hold: mode NONE gives false at once, and isEnabled is then
        // not called because && short-circuits.
        return luciConfig.getPrivateDnsEncryptionMode() != Luci.PrivateDnsInteropMode.NONE
            &&
            networkState.isEnabled();
    }
}
