/*
 * Immutable holder of six listener proxies. The constructor sets each one once, and its getter
 * returns it unchanged. Equality, hashing and the string form all come from the same six fields in
 * the same order, so two providers holding equal proxies compare equal and hash alike. Instances
 * usually come from ProxyProviderBase.createDefault.
 */
package com.peltara.net.proxy;

public final class ProxyProviderImpl extends ProxyProviderBase {

  private final ArpSpoofDetectionListenerProxy arpSpoofDetectionListenerProxy;

  private final PortScanDetectionListenerProxy portScanDetectionListenerProxy;

  private final UrlListenerProxy urlListenerProxy;

  private final NetworkErrorListenerProxy networkErrorListenerProxy;

  private final DnsPacketListenerProxy dnsPacketListenerProxy;

  private final VpnPermissionRevokeListenerProxy vpnPermissionRevokeListenerProxy;

  /**
   * Stores each reference as given, with no null checks. equals and hashCode call methods on these
   * fields, so a null argument shows up later as a NullPointerException there.
   */
  public ProxyProviderImpl(
      ArpSpoofDetectionListenerProxy arpSpoofDetectionListenerProxy,
      PortScanDetectionListenerProxy portScanDetectionListenerProxy,
      UrlListenerProxy urlListenerProxy,
      NetworkErrorListenerProxy networkErrorListenerProxy,
      DnsPacketListenerProxy dnsPacketListenerProxy,
      VpnPermissionRevokeListenerProxy vpnPermissionRevokeListenerProxy) {
    this.arpSpoofDetectionListenerProxy = arpSpoofDetectionListenerProxy;
    this.portScanDetectionListenerProxy = portScanDetectionListenerProxy;
    this.urlListenerProxy = urlListenerProxy;
    this.networkErrorListenerProxy = networkErrorListenerProxy;
    this.dnsPacketListenerProxy = dnsPacketListenerProxy;
    this.vpnPermissionRevokeListenerProxy = vpnPermissionRevokeListenerProxy;
  }

  @Override
  public ArpSpoofDetectionListenerProxy getArpSpoofDetectionListenerProxy() {
    return arpSpoofDetectionListenerProxy;
  }

  @Override
  public PortScanDetectionListenerProxy getPortScanDetectionListenerProxy() {
    return portScanDetectionListenerProxy;
  }

  @Override
  public UrlListenerProxy getUrlListenerProxy() {
    return urlListenerProxy;
  }

  @Override
  public NetworkErrorListenerProxy getNetworkErrorListenerProxy() {
    return networkErrorListenerProxy;
  }

  @Override
  public DnsPacketListenerProxy getDnsPacketListenerProxy() {
    return dnsPacketListenerProxy;
  }

  @Override
  public VpnPermissionRevokeListenerProxy getVpnPermissionRevokeListenerProxy() {
    return vpnPermissionRevokeListenerProxy;
  }

  @Override
  public String toString() {
    return "ProxyProviderImpl{"
        + "arpSpoofDetectionListenerProxy=" + arpSpoofDetectionListenerProxy + ", "
        + "portScanDetectionListenerProxy=" + portScanDetectionListenerProxy + ", "
        + "urlListenerProxy=" + urlListenerProxy + ", "
        + "networkErrorListenerProxy=" + networkErrorListenerProxy + ", "
        + "dnsPacketListenerProxy=" + dnsPacketListenerProxy + ", "
        + "vpnPermissionRevokeListenerProxy=" + vpnPermissionRevokeListenerProxy
        + "}";
  }

  /**
   * After an identity check, accepts any ProxyProviderBase, not only this class. It compares the
   * six getters' results field by field with short-circuit AND, so the first mismatch returns
   * false. Anything else, including null, returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ProxyProviderBase) {
      ProxyProvider that = (ProxyProviderBase) o;
      return arpSpoofDetectionListenerProxy.equals(that.getArpSpoofDetectionListenerProxy())
           && portScanDetectionListenerProxy.equals(that.getPortScanDetectionListenerProxy())
           && urlListenerProxy.equals(that.getUrlListenerProxy())
           && networkErrorListenerProxy.equals(that.getNetworkErrorListenerProxy())
           && dnsPacketListenerProxy.equals(that.getDnsPacketListenerProxy())
           && vpnPermissionRevokeListenerProxy.equals(that.getVpnPermissionRevokeListenerProxy());
    }
    return false;
  }

  /**
   * Folds the six field hashes in the same order equals uses: multiply by 1000003, then XOR in the
   * next hash, with int overflow wrapping. If every field hashed to 0, the result would be 1000003
   * to the sixth power modulo 2^32. A first hash of 5 gives 1000003 ^ 5 = 1000006 after the first
   * step.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= arpSpoofDetectionListenerProxy.hashCode();
    h$ *= 1000003;
    h$ ^= portScanDetectionListenerProxy.hashCode();
    h$ *= 1000003;
    h$ ^= urlListenerProxy.hashCode();
    h$ *= 1000003;
    h$ ^= networkErrorListenerProxy.hashCode();
    h$ *= 1000003;
    h$ ^= dnsPacketListenerProxy.hashCode();
    h$ *= 1000003;
    h$ ^= vpnPermissionRevokeListenerProxy.hashCode();
    return h$;
  }
}
