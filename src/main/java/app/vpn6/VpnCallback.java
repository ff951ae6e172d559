/*
 * Declares a single no-argument change notification.
 */
package app.vpn6;

public interface VpnCallback {
    void notifyChanged();
}
