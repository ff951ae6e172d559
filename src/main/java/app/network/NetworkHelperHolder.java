package app.network;

import android.content.Context;

import vpn.VpnLinkMonitor;

/**
 * Holds the VPN link monitor (the network context provider reads the VPN network from it).
 */

public final class NetworkHelperHolder
{
    public final VpnLinkMonitor wifiHelper;

    public NetworkHelperHolder(Context context)
    {
        // Each holder creates its own VPN link monitor from the given context.
        wifiHelper = new VpnLinkMonitor(context);
    }
}
