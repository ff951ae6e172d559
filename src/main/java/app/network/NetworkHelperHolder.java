package app.network;

import android.content.Context;

import wifi.WifiHelper;

/**
 * Holds the Wi-Fi helper.
 */

public final class NetworkHelperHolder
{
    public final WifiHelper wifiHelper;

    public NetworkHelperHolder(Context context)
    {
        // Each holder creates its own WifiHelper from the given context.
        wifiHelper = new WifiHelper(context);
    }
}
