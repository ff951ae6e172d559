package dns;

import app.dns.DnsResolver;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.List;

/**
 * The state of the active network that safe browsing reacts to, as NetworkInfoProvider2 collects
 * it: the global addresses and their counts, the DNS servers, the network type, the proxy and
 * connected flags and the Private DNS mode.
 */
public final class NetworkInfo {
    public final List<Inet4Address> ipv4Addresses;
    public final List<Inet6Address> ipv6Addresses;
    public final AddressCounts ipv4Quantities;
    public final AddressCounts ipv6Quantities;
    public final List<String> dnsServers;
    public final Integer networkType;
    public final boolean proxyConfigured;
    public final boolean connected;
    public final DnsResolver.PrivateDnsMode privateDnsMode;

    public NetworkInfo(List<Inet4Address> ipv4Addresses, List<Inet6Address> ipv6Addresses,
            AddressCounts ipv4Quantities, AddressCounts ipv6Quantities, List<String> dnsServers,
            Integer networkType, boolean proxyConfigured, boolean connected,
            DnsResolver.PrivateDnsMode privateDnsMode) {
        this.ipv4Addresses = ipv4Addresses;
        this.ipv6Addresses = ipv6Addresses;
        this.ipv4Quantities = ipv4Quantities;
        this.ipv6Quantities = ipv6Quantities;
        this.dnsServers = dnsServers;
        this.networkType = networkType;
        this.proxyConfigured = proxyConfigured;
        this.connected = connected;
        this.privateDnsMode = privateDnsMode;
    }

    public List<Inet4Address> getIpv4Addresses() {
        return ipv4Addresses;
    }

    public List<Inet6Address> getIpv6Addresses() {
        return ipv6Addresses;
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }

    /** The active network's transport type, null when there is no active network. */
    public Integer getTransportType() {
        return networkType;
    }

    public boolean isProxyConfigured() {
        return proxyConfigured;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        return "NetworkInfo{ipv4=" + ipv4Quantities + ", ipv6=" + ipv6Quantities + ", dnsServers=" + dnsServers
                + ", networkType=" + networkType + ", proxy=" + proxyConfigured + ", connected=" + connected
                + ", privateDns=" + privateDnsMode + "}";
    }
}
