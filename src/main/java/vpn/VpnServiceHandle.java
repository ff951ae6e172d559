/*
 * Starts and stops the VPN service and sets its running flag.
 */
package vpn;

public interface VpnServiceHandle {
    void start();

    void stop();

    void setRunning(boolean paused);
}
