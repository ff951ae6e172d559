/*
 * Gives a status message and lets callers refresh or clear it.
 */
package vpn;

public interface VpnStatusReporter {
    String getStatusMessage();

    void refreshStatus();

    void clearStatus();
}
