package network.probing;

import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.wifi.WifiManager;

import com.peltara.shaded.slf4j.Logger;

import java.net.InetAddress;

import app.di.components.ServiceLocator;
import app.device2.SdkVersion;
import app.device2.WifiInfoProvider;
import providers.CopyServiceProvider;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * A class used to resolve the hostname of the DHCP server, if possible
 */
public final class DhcpServerResolver {

    public static final Logger log = LoggerFactory.getLogger(DhcpServerResolver.class.getName());

    public final WifiInfoProvider deviceInfo;

    public DhcpServerResolver() {
        // The provider is fetched once at construction and reused for every lookup.
        this.deviceInfo = ServiceLocator.getProvider(CopyServiceProvider.class).get();
    }

    /**
     * Get the address of the DHCP server
     * @return A {@link String} version of the DHCP hostname, hostaddress, or null if unavailable
     * @throws Exception If the address cannot be determined
     */
    public final String getDhcpServerHost() throws Exception {
        // Ends up null when link properties, the WifiManager or DhcpInfo is unavailable, and the
        // method then returns null.
        InetAddress dhcpServerAddress;
        // API 30 and later read the DHCP server from LinkProperties; older versions use the
        // gateway address in DhcpInfo.
        if (SdkVersion.isSdkAtLeast(30)) {
            LinkProperties lp = deviceInfo.connectivityInfo.getLinkProperties();
            if (lp != null) {
                dhcpServerAddress = lp.getDhcpServerAddress();
            } else {
                dhcpServerAddress = null;
            }
        } else {
            WifiManager wm = deviceInfo.wifiManager;
            if (wm != null) {
                DhcpInfo dhcpInfo = wm.getDhcpInfo();
                if (dhcpInfo != null) {
                    //noinspection deprecation
                    int ip = dhcpInfo.gateway;
                    // The int is little-endian, low byte first, so 0x0101A8C0 gives 192.168.1.1.
                    byte[] ipAddress = new byte[] {
                            (byte) (ip & 0xff),
                            (byte) (ip >> 8 & 0xff),
                            (byte) (ip >> 16 & 0xff),
                            (byte) (ip >> 24 & 0xff)
                    };
                    // Four bytes always give an IPv4 address; getByAddress performs no lookup.
                    dhcpServerAddress = InetAddress.getByAddress(ipAddress);
                } else {
                    dhcpServerAddress = null;
                }
            } else {
                dhcpServerAddress = null;
            }
        }

        if (dhcpServerAddress != null) {
            // May block on a reverse DNS lookup, and returns the textual address when no name
            // resolves.
            return dhcpServerAddress.getHostName();
        }
        return null;
    }
}
