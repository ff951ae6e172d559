/*
 * Abstract getters for discovery URL and cluster, implemented by DiscoveryServiceConfig.
 */
package discovery;

public abstract class DiscoveryServiceConfigBase {
  public abstract String getDiscoveryUrl();
  public abstract String getCluster();
}
