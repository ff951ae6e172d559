/*
 * Builds the list of connected networks by asking the connectivity manager for every network and
 * keeping each one whose NetworkInfo exists and reports connected, while the active network info
 * comes straight from the manager.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Implementation of NetworkInfoSource using connectivityManager.getAllNetworks()
 */

@SuppressWarnings("deprecation")
public final class AllNetworksInfoSource implements NetworkInfoSource
{
    public final ConnectivityManager connectivityManager;

    public AllNetworksInfoSource(ConnectivityManager connectivityManager)
    {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final ArrayList<NetworkInfo> getAllNetworkInfo()
    {
        final ArrayList<NetworkInfo> networksInfo = new ArrayList<NetworkInfo>();
        final Network[] networks = this.connectivityManager.getAllNetworks();

        // A null array from getAllNetworks yields an empty list, never null.
        if (networks != null)
        {
            for (Network network : networks)
            {
                NetworkInfo ni = this.connectivityManager.getNetworkInfo(network);
                // Networks with no NetworkInfo, or not yet connected, are left out, so callers see
                // only connected entries.
                if (ni != null && ni.isConnected())
                {
                    networksInfo.add(ni);
                }
            }
        }

        return networksInfo;
    }

    @Override
    public final NetworkInfo getActiveNetworkInfo()
    {
        return this.connectivityManager.getActiveNetworkInfo();
    }
}
