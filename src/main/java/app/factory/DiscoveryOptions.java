/*
 * An empty class with only a public no-argument constructor and no state.
 */
package app.factory;

public final class DiscoveryOptions {
    public DiscoveryOptions() {
    }
}
