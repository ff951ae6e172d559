/*
 * Declares read access to one Wi-Fi scan entry's SSID, capabilities string and frequency.
 */
package app.vpn6;

public abstract class WifiScan {

    public abstract String getSsid();

    public abstract String getCapabilities();

    public abstract int getFrequency();
}
