package app.dns

import android.net.LinkAddress
import android.net.LinkProperties
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

/**
 * The network monitor's queries (AndroidNetworkMonitor answers them): DNS servers, addresses,
 * proxy and VPN state of the active network, and its Private DNS mode.
 */
interface DnsResolver {
    /** Whether the monitor reads the Private DNS mode of the active network. */
    enum class PrivateDnsHandling { ON, OFF }

    enum class PrivateDnsMode { OFF, OPPORTUNISTIC, STRICT }

    fun getDnsServers(): List<InetAddress>
    fun getActiveNetworkType(): Int?
    fun getDnsServerHostAddresses(): ArrayList<String>
    fun getGlobalIpv4Addresses(): ArrayList<Inet4Address>
    fun getGlobalIpv6Addresses(): ArrayList<Inet6Address>
    fun getActiveLinkProperties(): LinkProperties?
    fun getIpv6Addresses(): ArrayList<LinkAddress>
    fun getIpv4Addresses(): ArrayList<LinkAddress>
    fun isProxyConfigured(): Boolean
    fun isVpnEnabled(): Boolean
    fun getPrivateDnsServerName(): String
    fun isActiveNetworkVpn(): Boolean
    fun getPrivateDnsMode(): PrivateDnsMode
    fun isNetworkConnected(): Boolean
    fun matchesUnderlyingNetwork(properties: LinkProperties): Boolean
    fun getVpnAddresses(): ArrayList<InetAddress>
}
