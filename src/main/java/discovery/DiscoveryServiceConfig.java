/*
 * Holds a discovery URL and a cluster as a value object, with equality and hashing over both
 * fields and a readable toString.
 */
package discovery;


public final class DiscoveryServiceConfig extends DiscoveryServiceConfigBase {
  public final String discoveryUrl;
  public final String cluster;

  public DiscoveryServiceConfig(String discoveryUrl, String cluster) {
    this.discoveryUrl = discoveryUrl;
    this.cluster = cluster;
  }

  @Override
  public final String getCluster() {
    return cluster;
  }

  @Override
  public final String getDiscoveryUrl() {
    return discoveryUrl;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DiscoveryServiceConfigBase and compares through its getters, so another subclass
    // with an equal URL and cluster counts as equal. A null field matches only null.
    if (o instanceof DiscoveryServiceConfigBase) {
      DiscoveryServiceConfigBase other = (DiscoveryServiceConfigBase) o;
      String discoveryUrl = this.discoveryUrl;
      if (discoveryUrl == null ? other.getDiscoveryUrl() == null : discoveryUrl.equals(other.getDiscoveryUrl())) {
        String cluster = this.cluster;
        if (cluster == null ? other.getCluster() == null : cluster.equals(other.getCluster())) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    String discoveryUrl = this.discoveryUrl;
    // 0xf4243 is 1000003. With both fields null the hash is (0 ^ 1000003) * 1000003, which
    // overflows int to -721379959.
    int hash = ((discoveryUrl == null ? 0 : discoveryUrl.hashCode()) ^ 0xf4243) * 1000003;
    String cluster = this.cluster;
    return hash ^ (cluster != null ? cluster.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return new StringBuilder("DiscoveryServiceConfig{discoveryUrl=").append(discoveryUrl).append(", cluster=").append(cluster).append("}").toString();
  }
}
