/*
 * Builds a NetworkContext message describing the live connection: network name, BSSID, connection
 * type, DNS servers and proxy settings. When a VPN network is present, it also includes that
 * network's DNS servers, local address and proxy. The connection data comes from
 * ConnectionInfoFactory, and the VPN data comes from the VpnLinkMonitor reached through
 * NetworkHelperHolder. Each successful build is stored in a static field shared by all instances.
 * The next build reads that field back to decide which proxy settings to report while a VPN is up.
 */
package app.network;

import android.content.Context;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.ProxyInfo;

import com.peltara.briletro.enums.NetworkConnectionType;
import com.peltara.briletro.enums.VpnProtocolType;
import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.briletro.messages.security.ProxyConfiguration;
import com.peltara.briletro.messages.security.VpnConfiguration;
import com.peltara.shaded.slf4j.Logger;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.device2.SdkVersion;
import com.peltara.shaded.slf4j.LoggerFactory;
import vpn.VpnLinkMonitor;

public final class NetworkContextProvider {
    public static final Logger LOG = LoggerFactory.getLogger(NetworkContextProvider.class.getName());
    /**
     * Most recent context built by any instance. It is written at the end of each successful build
     * and compared against on the next one.
     */
    public static NetworkContext lastNetworkContext;
    public final ConnectionInfoFactory connectionFactory;
    public final NetworkHelperHolder vpnMonitor;

    public NetworkContextProvider(Context context) {
        ConnectionInfoFactory connectionInfoFactory = new ConnectionInfoFactory(context);
        NetworkHelperHolder networkHelperHolder = new NetworkHelperHolder(context);
        this.connectionFactory = connectionInfoFactory;
        this.vpnMonitor = networkHelperHolder;
    }

    /**
     * Returns null when no connection info is available, and in that case leaves
     * lastNetworkContext unchanged.
     */
    public NetworkContext buildNetworkContext() {
        VpnConfiguration vpnConfiguration;
        ConnectionInfo createConnectionInfo = this.connectionFactory.createConnectionInfo();
        if (createConnectionInfo == null) {
            LOG.warn("Could not generate a NetworkContext object. Connection might have dropped.");
            return null;
        }
        String networkName = createConnectionInfo.getNetworkName();
        String bssid = createConnectionInfo.getBssid();
        String property = System.getProperty("http.proxyHost");
        String property2 = System.getProperty("http.proxyPort");
        int i = 0;
        // A missing or unparsable port leaves the port at 0; for example, "abc" logs a warning and
        // yields 0. An absent host becomes an empty string. The default config is therefore
        // address "" with port 0, which ProxyConverter treats as no proxy.
        if (property2 != null) {
            try {
                i = Integer.parseInt(property2);
            } catch (NumberFormatException unused) {
                ConnectionInfo.LOG.warn("Could not parse port number when determining the proxy configuration: " + property2);
            }
        }
        if (property == null) {
            property = "";
        }
        ProxyConfiguration build = new ProxyConfiguration.Builder().address(property).port(Integer.valueOf(i)).build();
        NetworkConnectionType connectionType = createConnectionInfo.getConnectionType();
        ArrayList dnsServers;
        // Any exception, including the reflection failures that getDnsServers declares, becomes a
        // null DNS list instead of stopping the build.
        try {
            dnsServers = createConnectionInfo.getDnsServers();
        } catch (Exception e) {
            LOG.warn("Could not fetch DNS server information.");
            dnsServers = null;
        }
        VpnLinkMonitor vpnLinkMonitor = this.vpnMonitor.wifiHelper;
        vpnLinkMonitor.sdkVersion.getClass();
        // When SdkVersion.isBelowLollipop reports true, no VPN configuration is attempted and the
        // context carries none.
        if (SdkVersion.isBelowLollipop()) {
            vpnConfiguration = null;
        } else {
            VpnLinkMonitor.VpnNetwork vpnNetwork = vpnLinkMonitor.getVpnNetwork();
            if (vpnNetwork == null) {
                vpnConfiguration = null;
            } else {
                VpnConfiguration.Builder builder = new VpnConfiguration.Builder();
                ArrayList arrayList = new ArrayList();
                LinkProperties linkProperties = vpnNetwork.linkProperties;
                List<InetAddress> dnsServers2 = linkProperties.getDnsServers();
                // Addresses whose host string is null are skipped, and a null DNS list gives an
                // empty list rather than null.
                if (dnsServers2 != null) {
                    for (InetAddress inetAddress : dnsServers2) {
                        String hostAddress = inetAddress.getHostAddress();
                        if (hostAddress != null) {
                            arrayList.add(hostAddress);
                        }
                    }
                }
                builder.dns_ip_address(arrayList);
                List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                String str = null;
                // Only the first link address with a non-null InetAddress is used; if there is
                // none, local_address is set to null.
                if (linkAddresses != null && !linkAddresses.isEmpty()) {
                    Iterator<LinkAddress> it = linkAddresses.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        InetAddress address = it.next().getAddress();
                        if (address != null) {
                            str = address.getHostAddress();
                            break;
                        }
                    }
                }
                builder.local_address(str);
                ProxyInfo httpProxy = linkProperties.getHttpProxy();
                ProxyConfiguration proxyConfiguration = null;
                // The VPN link's own HTTP proxy goes only into the VPN configuration; it does not
                // replace the top-level proxy_config chosen below.
                if (httpProxy != null) {
                    ProxyConfiguration.Builder builder2 = new ProxyConfiguration.Builder();
                    builder2.address(httpProxy.getHost());
                    builder2.port(Integer.valueOf(httpProxy.getPort()));
                    proxyConfiguration = builder2.build();
                }
                builder.proxy_config(proxyConfiguration);
                builder.vpn_protocol_type(VpnProtocolType.VPN_PROTOCOL_UNKNOWN);
                vpnConfiguration = builder.build();
            }
        }
        NetworkContext.Builder builder3 = new NetworkContext.Builder();
        NetworkContext.Builder network_type = builder3.network_name(networkName).network_type(connectionType);
        network_type.dns_ip_address(dnsServers);
        network_type.wifi_bssid(bssid);
        // A context is made only while a connection is up (none above without one).
        network_type.connected(Boolean.TRUE);
        // With a VPN up, the previous context's proxy_config is reused only when its name and
        // BSSID are both non-null and equal to the current ones. Otherwise, and whenever there is
        // no VPN, the proxy read from system properties is used. Example: if the last context was
        // "Home" with BSSID "aa:bb", a VPN is up, and the name and BSSID still match, the earlier
        // proxy is reported even if the system properties have since changed.
        if (vpnConfiguration != null) {
            network_type.vpn_configuration(vpnConfiguration);
            NetworkContext networkContext = lastNetworkContext;
            if (networkContext != null) {
                String str2 = networkContext.network_name;
                if (str2 == null || networkContext.wifi_bssid == null || !str2.equals(networkName) || !lastNetworkContext.wifi_bssid.equals(bssid)) {
                    network_type.proxy_config(build);
                } else {
                    network_type.proxy_config(lastNetworkContext.proxy_config);
                }
            } else {
                network_type.proxy_config(build);
            }
        } else {
            network_type.proxy_config(build);
        }
        NetworkContext build2 = network_type.build();
        lastNetworkContext = build2;
        return build2;
    }

    /**
     * Builds a fresh ConnectionInfo on each call. Here -1 means no connection, the same value
     * ConnectionInfo returns when a subclass does not override getNetworkId.
     */
    public int getNetworkId() {
        ConnectionInfo createConnectionInfo = this.connectionFactory.createConnectionInfo();
        if (createConnectionInfo == null) {
            LOG.warn("Could not return a valid networkID. Connection might have dropped.");
            return -1;
        }
        return createConnectionInfo.getNetworkId();
    }
}
