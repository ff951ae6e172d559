/*
 * Has no fields or behavior; instances differ only by identity.
 */
package app.factory;

public final class DiscoveryState {

    public DiscoveryState() {
    }
}
