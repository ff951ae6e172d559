/*
 * Maps each upstream DNS server reported by the network monitor to a local private address, for
 * callers of the DnsCache interface. getAddressMapping rebuilds the map only when the monitor's
 * LinkProperties differ from the last ones seen; otherwise it returns the cached map. getAddresses
 * derives its set from that same map. The constructor pulls the monitor and SDK check from the
 * ServiceLocator, so those services must be registered before it runs.
 */
package dnsprovider;

import android.net.LinkProperties;
import android.system.OsConstants;

import com.peltara.shaded.slf4j.Logger;

import vpn.DnsCache;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import ipchooser.IpChooser;

import net.syvonix.PrivateIpv4Chooser;
import net.syvonix.PrivateIpv6Chooser;

import network.DnsResolver;

import app.network2.AndroidNetworkMonitor;

import app.resources.AppUtils;

import app.device2.SdkVersion;

import app.di.components.ServiceLocator;

import services.CopyServiceProvider;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class DnsServerProvider implements DnsCache {

    public static final Logger LOG;

    /**
     * The last LinkProperties the mapping was built from, compared with equals to decide whether
     * to rebuild.
     */
    public LinkProperties lastLinkProperties;

    public final DnsResolver dnsResolver;
    public final AppUtils addressSource;
    public final SdkVersion sdkChecker;
    /**
     * Maps each upstream server to its local address, in the order the servers were reported;
     * callers get this same instance, not a copy.
     */
    public final LinkedHashMap<InetAddress, InetAddress> dnsCache;

    public DnsServerProvider() {
        CopyServiceProvider copyServiceProvider = ServiceLocator.get(CopyServiceProvider.class);
        AndroidNetworkMonitor androidNetworkMonitor = copyServiceProvider.getNetworkMonitor();
        AppUtils appUtils = new AppUtils(0);
        SdkVersion sdkVersion = ServiceLocator.get(CopyServiceProvider.class).getSdkVersion();
        LinkedHashMap<InetAddress, InetAddress> map = new LinkedHashMap<>();
        this.dnsResolver = androidNetworkMonitor;
        this.addressSource = appUtils;
        this.sdkChecker = sdkVersion;
        this.dnsCache = map;
    }

    @Override // vpn.DnsCache
    public final LinkedHashSet<InetAddress> getAddresses() {
        // The set keeps the map's order, and two servers mapped to the same address collapse into
        // one entry.
        return new LinkedHashSet<>(getAddressMapping().values());
    }

    @Override // vpn.DnsCache
    public final LinkedHashMap<InetAddress, InetAddress> getAddressMapping() {
        byte[] ipv4Template;
        byte[] ipv6Template;
        DnsResolver dnsResolver = this.dnsResolver;
        LinkProperties linkProperties = dnsResolver.getLinkProperties();
        LinkedHashMap<InetAddress, InetAddress> linkedHashMap = this.dnsCache;
        // A null LinkProperties leaves the previous mapping untouched, and that mapping is empty
        // until the first non-null one arrives.
        if (linkProperties != null && !linkProperties.equals(this.lastLinkProperties)) {
            this.lastLinkProperties = linkProperties;
            linkedHashMap.clear();
            int i = OsConstants.AF_INET;
            // i holds AF_INET, so the comparison picks PrivateIpv4Chooser unless the two constants
            // are equal.
            IpChooser ipChooser = OsConstants.AF_INET6 == i ? new PrivateIpv6Chooser() : new PrivateIpv4Chooser();
            // One counter is shared by both address families: servers v4 A, v6 B, v4 C get last
            // bytes 1, 2 and 3.
            byte index = 1;
            InetAddress primaryAddress = ipChooser.choose(1);
            InetAddress ipv6Address = new PrivateIpv6Chooser().choose(1);
            // A wildcard result means no usable address, so the template stays null and the loop
            // skips servers of that family.
            if (primaryAddress.isAnyLocalAddress()) {
                ipv4Template = null;
            } else {
                ipv4Template = primaryAddress.getAddress();
            }
            if (ipv6Address.isAnyLocalAddress()) {
                // On SDK 28 exactly, no fallback IPv6 address is used, so IPv6 servers get no
                // mapping there.
                if (SdkVersion.isSdkExactly(28)) {
                    ipv6Template = null;
                } else {
                    try {
                        ipv6Template = InetAddress.getByName("fd9a:7c23:cd68::6d01").getAddress();
                    } catch (UnknownHostException e) {
                        Logger logger = LOG;
                        final String message = e.getMessage();
                        logger.error("{} {}", "[DnsPropertiesProvider]", message);
                        ipv6Template = null;
                    }
                }
            } else {
                ipv6Template = ipv6Address.getAddress();
            }
            // Each upstream DNS server is mapped to a local address whose last byte is a running index
            Iterator<InetAddress> it = dnsResolver.getDnsServers().iterator();
            while (it.hasNext()) {
                InetAddress next = it.next();
                try {
                    if (next instanceof Inet4Address && ipv4Template != null && ipv4Template.length != 0) {
                        // index is a byte, so after 127 it wraps to -128, giving last bytes of
                        // 0x80 and up.
                        byte nextIndex = (byte) (index + 1);
                        // The same template array is rewritten in place for each server; only its
                        // last byte changes between entries.
                        ipv4Template[3] = index;
                        index = nextIndex;
                        linkedHashMap.put(next, InetAddress.getByAddress(ipv4Template));
                    } else if (next instanceof Inet6Address && ipv6Template != null) {
                        byte nextIndex = (byte) (index + 1);
                        ipv6Template[15] = index;
                        index = nextIndex;
                        linkedHashMap.put(next, InetAddress.getByAddress(ipv6Template));
                    }
                } catch (UnknownHostException e2) {
                    // A failed conversion is logged and that server is left out, while the loop
                    // goes on with the rest.
                    LOG.error("{} {}", "[DnsPropertiesProvider]", e2.getMessage());
                }
            }
        }
        return linkedHashMap;
    }

    static {
        int initState = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(DnsServerProvider.class.getName());
    }
}
