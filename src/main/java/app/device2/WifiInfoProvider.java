/*
 * Returns the current Wi-Fi connection details only when ConnectivityHelper reports Wi-Fi
 * connected and a WifiManager was obtained, and returns null otherwise. The constructor gets the
 * WifiManager from the application context and a network monitor from ServiceLocator, so the
 * locator must be able to supply a CopyServiceProvider when this object is built.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.peltara.shaded.slf4j.Logger;

import app.di.components.ServiceLocator;
import app.dns.DnsResolver;
import services.CopyServiceProvider;

/**
 * Wi-Fi information provider. Uses {@code android.net.wifi.WifiManager} class to provide additional Wi-Fi network context.
 */
public final class WifiInfoProvider {
    public static final Logger logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(WifiInfoProvider.class.getName());

    public final WifiManager wifiManager;
    public final ConnectivityHelper wifiStateChecker;
    public final SdkVersion versionChecker;
    public final DnsResolver connectionMonitor;

    public WifiInfoProvider(Context context) {
        this.wifiStateChecker = new ConnectivityHelper(context);
        // Asking the application context for WIFI_SERVICE keeps the manager from holding a
        // shorter-lived context.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        new SdkVersion();
        com.peltara.shaded.slf4j.LoggerFactory.getLogger(WifiInfoProvider.class.getName());
        this.versionChecker = new SdkVersion();
        this.connectionMonitor = ServiceLocator.get(CopyServiceProvider.class).getNetworkMonitor();
    }

    /**
     * Return the current WifiInfo Object
     */
    @SuppressLint("NewApi")
    public final WifiInfo getWifiInfo() {
        // A null manager is handled by returning null rather than throwing.
        if (wifiStateChecker.isWifiConnected() && wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }

        return null;
    }
}
