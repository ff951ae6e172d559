/*
 * Base for proxy providers; createDefault builds a ProxyProviderImpl holding one fresh instance of
 * each of its six listener proxies.
 */
package com.peltara.net.proxy;

public abstract class ProxyProviderBase implements ProxyProvider {

  public static ProxyProviderImpl createDefault() {
    return new ProxyProviderImpl(
        new ArpSpoofDetectionListenerProxy(),
        new PortScanDetectionListenerProxy(),
        new UrlListenerProxy(),
        new NetworkErrorListenerProxy(),
        new DnsPacketListenerProxy(),
        new VpnPermissionRevokeListenerProxy());
  }
}
