/*
 * Declares the contract for handing out listener proxies, one accessor for each event kind: ARP
 * spoofing, DNS packets, network errors, port scans, URLs and VPN permission revocation.
 */
package com.peltara.net.proxy;

public interface ProxyProvider
{
	public com.peltara.net.proxy.ArpSpoofDetectionListenerProxy getArpSpoofDetectionListenerProxy();

	public com.peltara.net.proxy.DnsPacketListenerProxy getDnsPacketListenerProxy();

	public com.peltara.net.proxy.NetworkErrorListenerProxy getNetworkErrorListenerProxy();

	public com.peltara.net.proxy.PortScanDetectionListenerProxy getPortScanDetectionListenerProxy();

	public com.peltara.net.proxy.UrlListenerProxy getUrlListenerProxy();

	public com.peltara.net.proxy.VpnPermissionRevokeListenerProxy getVpnPermissionRevokeListenerProxy();
}
