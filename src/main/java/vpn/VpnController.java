/*
 * Starts, stops and pauses the VPN and reports whether it runs or is paused.
 */
package vpn;

public interface VpnController {
    void start();

    boolean isRunning();

    void stop();

    void pause();

    boolean isPaused();
}
