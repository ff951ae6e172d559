/*
 * Lets Wi-Fi security notification listeners be added and removed, and can be started and stopped.
 */
package servicefactories;

public interface RegistrationHandler {
    void addListener(WifiSecurityNotification wifiSecurityNotification);

    void removeListener(WifiSecurityNotification wifiSecurityNotification);

    void start();

    void stop();
}
