/*
 * Wraps a WifiInfo, which may be null, as a ConnectionInfo that always reports the Wi-Fi type.
 * When the WifiInfo is null, each getter logs a warning and returns a fallback instead of failing:
 * -1 for the id, an empty name, and a null BSSID.
 */
package app.network;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.peltara.briletro.enums.NetworkConnectionType;

/**
 * ConnectionInfo type used when transport is Wi-Fi
 */
public final class WifiConnectionInfo extends ConnectionInfo
{
    public final WifiInfo wifiInfo;
    public WifiConnectionInfo(WifiInfo wifiInfo, Context context)
    {
        super(context);
        this.wifiInfo = wifiInfo;
    }
    @Override
    public final NetworkConnectionType getConnectionType()
    {
        return NetworkConnectionType.NETWORK_CONNECTION_TYPE_WIFI;
    }

    @Override
    public final int getNetworkId()
    {
        if (this.wifiInfo == null)
        {
            LOG.warn("Could not determine Network ID for Wifi connection. Connexion " +
                    "might have dropped.");
            // -1 stands for an unknown id and is also the value WifiInfo itself uses when no
            // network id is set.
            return -1;
        }
        return this.wifiInfo.getNetworkId();
    }

    @Override
    public final String getNetworkName()
    {
        if (this.wifiInfo == null)
        {
            LOG.warn("Could not determine network name for Wifi connection. Connection " +
                    "might have dropped.");
            return "";
        }
        final String ssid = this.wifiInfo.getSSID();
        // Android quotes SSIDs that decode as UTF-8, so one pair of surrounding quotes is
        // stripped; "\"Home\"" becomes Home. An unquoted SSID is returned as is, and a null one
        // passes through as null.
        if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\""))
        {
            return ssid.substring(1, ssid.length() - 1);
        }
        else
        {
            return ssid;
        }
    }

    @Override
    public final String getBssid()
    {
        if (this.wifiInfo == null)
        {
            LOG.warn("Could not determine BSSID for Wifi connection. Connexion " +
                    "might have dropped.");
            return null;
        }
        return this.wifiInfo.getBSSID();
    }
}
