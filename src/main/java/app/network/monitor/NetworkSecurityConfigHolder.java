/*
 * Class with no members; NetworkSecurityModuleFactory keeps an instance in its module field.
 */
package app.network.monitor;

public final class NetworkSecurityConfigHolder {
}
